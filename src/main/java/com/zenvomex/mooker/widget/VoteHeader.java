/*
 * Header for a vote list showing a fixed title label, the vote title with a type suffix, and a
 * vote count placed between two string resources. The four-argument constructor fills both at
 * creation, and setVoteTitle and setVoteNum apply the same formatting later, using the context
 * kept in a field.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;

public class VoteHeader extends LinearLayout {

	private TitleLayout titleLayout;

	private TextView titleView;
	
	private TextView voteNumView;
	
	private TextView hintView;
	
	private Context context;

	public VoteHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public VoteHeader(Context context, int voteNum, String voteTitle,
			int voteType) {
		super(context);
		this.context = context;
		initView(context);
		if (voteTitle != null) {
			// Type 0 appends the single_type suffix and 1 the multi_type suffix; any other value
			// adds nothing, and a null title leaves the layout's text as it is.
			if (voteType == 0) {
				voteTitle += context.getResources().getString(
						R.string.single_type);
			}
			if (voteType == 1) {
				voteTitle += context.getResources().getString(
						R.string.multi_type);
			}
			titleView.setText(voteTitle);
		}
		// The count text is vote_str2, then the number, then vote_str3.
		voteNumView.setText(context.getString(R.string.vote_str2)
				+ voteNum
				+ context.getString(R.string.vote_str3));
	}

	private void initView(Context context) {
		LinearLayout vote_header = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vote_list_header, this);
		titleLayout = (TitleLayout) vote_header.findViewById(R.id.title_container);
		titleLayout.setTitleLabel(context.getResources().getString(
				R.string.vote));
		titleView = (TextView) vote_header.findViewById(R.id.head_vote_title);
		voteNumView = (TextView) vote_header.findViewById(R.id.head_vote_num);
		hintView = (TextView) vote_header.findViewById(R.id.head_hint);
		Fonts.defaultFont(hintView);
		Fonts.defaultFont(titleView);
		Fonts.defaultFont(voteNumView);
	}

	/**
	 * 设置提示消息布局可见性
	 * */
	public void setTextVisibility(int visibility) {
		hintView.setVisibility(visibility);
	}

	public void setVoteNum(int number) {
		// Builds the same text as the constructor: vote_str2, the number, then vote_str3.
		voteNumView.setText(context.getString(R.string.vote_str2)+number+context.getString(R.string.vote_str3));
	}

	public void setVoteTitle(String text, int type) {
		// Same suffix rule as the constructor; a null text leaves the current title untouched.
		if (text != null) {
			if (type == 0) {
				text += context.getResources().getString(
						R.string.single_type);
			}
			if (type == 1) {
				text += context.getResources().getString(
						R.string.multi_type);
			}

			titleView.setText(text);
		}
	}
}
