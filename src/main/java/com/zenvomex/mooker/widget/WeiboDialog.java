/*
 * Popup offering three actions and a cancel button, all routed to one click listener created with
 * this popup; the caller registers OnBtnClickListener with setListener, and getListener exposes it
 * to code outside the class. It fills the parent's width, wraps its height and uses its own
 * background.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;

import unnamed.WeiboDialogButtonListener;

public class WeiboDialog extends PopupWindow {

	private Context context;

	/**
	 * 按钮点击回调
	 */
	private OnBtnClickListener listener;
	
	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new WeiboDialogButtonListener(this);

	public static OnBtnClickListener getListener(WeiboDialog dialog) {
		return dialog.listener;
	}

	public WeiboDialog(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.weibo_dialog, null);

		TextView textView = (TextView) view.findViewById(R.id.weibo_hint_text);

		Button bt1 = (Button) view.findViewById(R.id.weibo_bt_copy_text);
		Button bt2 = (Button) view.findViewById(R.id.weibo_bt_copy_url);
		Button bt3 = (Button) view.findViewById(R.id.weibo_bt_open_by_brower);

		// The click listener field is initialized before this constructor body runs, so each
		// button gets a listener that is already set.
		bt1.setOnClickListener(clickListener);
		bt2.setOnClickListener(clickListener);
		bt3.setOnClickListener(clickListener);

		Button bt_cancel = (Button) view.findViewById(R.id.weibo_bt_cancel);
		bt_cancel.setOnClickListener(clickListener);

		this.setContentView(view);

		this.setBackgroundDrawable(this.context.getResources().getDrawable(
				R.drawable.bg_comment_dialog));
		// Focusable, so the popup takes key input while shown.
		this.setFocusable(true);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		Fonts.defaultFont(textView);
		Fonts.defaultFont(bt1);
		Fonts.defaultFont(bt2);
		Fonts.defaultFont(bt3);
		Fonts.defaultFont(bt_cancel);
	}

	/**
	 * Until this is called the listener is null.
	 */
	public void setListener(OnBtnClickListener listener) {
		this.listener = listener;
	}

	public interface OnBtnClickListener {
		public void listener(int type);
	}

}
