package com.zenvomex.mooker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the three child views of one vote row, so recycled rows skip findViewById.
 */
public class NewVotePointActivity$VoteAdapter$ViewHolder {
	final NewVotePointActivity$VoteAdapter owner;
	public LinearLayout layout;
	public ImageView checkBox;
	public TextView textView;

	public NewVotePointActivity$VoteAdapter$ViewHolder(NewVotePointActivity$VoteAdapter votePointActivity_VoteAdapter) {
		owner = votePointActivity_VoteAdapter;
	}
}
