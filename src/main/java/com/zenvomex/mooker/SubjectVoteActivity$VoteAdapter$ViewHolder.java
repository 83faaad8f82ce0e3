package com.zenvomex.mooker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views cached in the convertView tag so that recycled rows skip findViewById.
 */
public class SubjectVoteActivity$VoteAdapter$ViewHolder {
    public ImageView checkBox;
    public TextView textView;
    public LinearLayout layout;
    final SubjectVoteActivity$VoteAdapter adapter;

    public SubjectVoteActivity$VoteAdapter$ViewHolder(SubjectVoteActivity$VoteAdapter adapter) {
        this.adapter = adapter;
    }
}
