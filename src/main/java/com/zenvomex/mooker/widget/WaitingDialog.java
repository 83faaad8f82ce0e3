package com.zenvomex.mooker.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class WaitingDialog extends ProgressDialog{
	public WaitingDialog(Context context) {
		// Built with a theme resource. The content layout is set in onCreate.
		super(context, 2131427338);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903054);
        // Not cancelable, so the caller must dismiss it.
        this.setCancelable(false);
    }
}
