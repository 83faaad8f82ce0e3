package com.zenvomex.mooker;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds a row's child views so a recycled row skips findViewById. It is stored as the row view's
 * tag.
 */
public class WeiboListActivity$WeiboAdapter$ViewHolder {
	public LinearLayout source_layout;
	public TextView title;
	public TextView time;
	public TextView text;
	public TextView source_text;
	public TextView from;
	public ImageView head;
	public ImageView thumb;
	public ImageView thumb_orig;
	public RelativeLayout layout;
	public ImageView imageView;
	final WeiboListActivity$WeiboAdapter adapter;

	public WeiboListActivity$WeiboAdapter$ViewHolder(WeiboListActivity$WeiboAdapter adapter) {
		this.adapter = adapter;
	}
}
