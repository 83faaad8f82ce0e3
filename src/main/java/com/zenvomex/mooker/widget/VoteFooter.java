/*
 * Footer bar with a vote-submit button and a new-vote button, both routed through one click
 * listener that is given this footer. The caller registers OnButtonListener with setOnBtnListener
 * and can hide the submit button with setButtonVisibility.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;

import unnamed.VoteFooterClickListener;

/**
 * 表决转发底部组件
 */
public class VoteFooter extends LinearLayout {

	private Button voteButton;

	private OnButtonListener listener;

	/**
	 * Gives code outside the class the callback registered through setOnBtnListener; it is null
	 * until that call.
	 */
	public static OnButtonListener getListener(VoteFooter footer) {
		return footer.listener;
	}

	public VoteFooter(Context context) {
		super(context);
		initView(context);
	}

	public VoteFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.vote_footer, this);

		voteButton = (Button) findViewById(R.id.vote_submit_btn);
		Button newVote = (Button) findViewById(R.id.new_vote_btn);
		Fonts.defaultFont(voteButton);
		Fonts.defaultFont(newVote);

		// clickListener comes from a field initializer, which runs before the constructor body, so
		// it is already set when these buttons are wired.
		voteButton.setOnClickListener(clickListener);
		newVote.setOnClickListener(clickListener);

		// 选择背景图
		ModelUtility.checkBg(this);
	}

	/**
	 * 设置表决转发按钮可见性
	 * */
	public void setButtonVisibility(int visibility) {
		voteButton.setVisibility(visibility);
	}

	private OnClickListener clickListener = new VoteFooterClickListener(this);

	public void setOnBtnListener(OnButtonListener listener) {
		this.listener = listener;
	}

	public interface OnButtonListener {
		void voteListener();

		void newVoteListener();
	}

}
