/*
 * A full-width popup, as tall as its content, offering three share buttons. All three buttons use
 * one click listener, a `ShareDialogButtonListener` built with this dialog. The caller's
 * `OnBtnClickListener` is stored by `setListener` and read back through the static `getListener`.
 * The three int constants are item codes of type int, matching the argument type of
 * `OnBtnClickListener.listener`.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import unnamed.ShareDialogButtonListener;

import com.zenvomex.mooker.R;

public class ShareDialog extends PopupWindow {

    public static final int WEIBO = 1;
    public static final int SESSION = 2;
    public static final int FRIENDS = 3;

    /**
     * Created by a field initializer, so it exists before the constructor wires it to the buttons.
     */
    private View.OnClickListener clickListener = new ShareDialogButtonListener(this);

	private Context context;

    private OnBtnClickListener listener;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
		// Inflated without a parent; `setContentView` below puts it in the popup.
		View contentView = LayoutInflater.from(this.context).inflate(R.layout.share_dialog, null);
		contentView.findViewById(R.id.weibo).setOnClickListener(clickListener);
		contentView.findViewById(R.id.weixin_session).setOnClickListener(clickListener);
		contentView.findViewById(R.id.weixin_friends).setOnClickListener(clickListener);
		setContentView(contentView);
		// The background is the app's gray color resource filling the popup area.
		setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.gray)));
		// Focusable so the popup takes input focus while shown.
		setFocusable(true);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	public void setListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
	    void listener(int item);
	}

    /**
     * Returns null until `setListener` has been called.
     */
    public static OnBtnClickListener getListener(ShareDialog dialog) {
        return dialog.listener;
    }

}
