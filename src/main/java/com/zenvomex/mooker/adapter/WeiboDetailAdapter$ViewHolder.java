package com.zenvomex.mooker.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mooker.widget.TitleLayout;

/**
 * Caches the views of one weibo_detail_item page, so the findViewById lookups run only when the
 * page is inflated.
 */
public class WeiboDetailAdapter$ViewHolder {
    public LinearLayout layout;
    public ImageView top;
    public TitleLayout title_layout;
    public ImageView iv_thumb;
    public ImageView iv_thumborig;
    public TextView tv_text;
    public TextView tv_source;
    public TextView tv_commentorig;
    public TextView tv_from;
    public TextView tv_comment;
    /**
     * Set once in the constructor.
     */
    final WeiboDetailAdapter adapter;
    public WeiboDetailAdapter$ViewHolder(WeiboDetailAdapter adapter){
        this.adapter = adapter;
    }
          public ImageView head;
          public LinearLayout weibo_detail_source_layout;
          public LinearLayout weibo_detail_comment_list;
          public RelativeLayout source_layout;
          public TextView tv_time;
          public TextView tv_name;
}
