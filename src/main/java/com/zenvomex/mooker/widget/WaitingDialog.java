/*
 * Progress dialog with a custom style and its own layout, which cannot be cancelled by the back
 * key.
 */
package com.zenvomex.mooker.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.zenvomex.mooker.R;

public class WaitingDialog extends ProgressDialog{
	public WaitingDialog(Context context) {
		super(context, R.style.customDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this layout replaces the default progress content.
        this.setContentView(R.layout.custom_dialog);
        this.setCancelable(false);
    }
}
