package com.zenvomex.mooker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one result row. It is stored as the row's tag, so reused rows skip
 * findViewById.
 */
public class VoteResultActivity$VoteAdapter$ViewHolder {

    final VoteResultActivity$VoteAdapter adapter;

    public VoteResultActivity$VoteAdapter$ViewHolder(VoteResultActivity$VoteAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    public ImageView finger;
    public ImageView image;

    public TextView textView;
    public TextView voteNum;

    public LinearLayout layout;

    public LinearLayout result_item_layout;
}
