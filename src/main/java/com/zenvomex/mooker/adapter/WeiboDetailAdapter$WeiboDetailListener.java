package com.zenvomex.mooker.adapter;

/**
 * Callbacks for taps on a page's image, its comments, the original's image and the original's
 * comments.
 */
public interface WeiboDetailAdapter$WeiboDetailListener {
    public void imageListener();


    public void commentListener();


    public void origImageListener();


    public void sourceCommentListener();
}
