package com.zenvomex.mooker.widget.pageview;

/**
* 页面数据
*/
public class FloatPagesView$PageData {

    /**
     * The view this data belongs to; fixed at construction.
     */
    final FloatPagesView owner;
    /**
     * 图片的连接
     */
    public String imgUrl;

    /**
     * 封面图片标题
     */
    public String picTitle;

    /**
     * 作者
     */
    public String picAuthor;

    /**
     * 时间发布
     */
    public String picPublishTime;

    /**
     * 摘要
     */
    public String picSummary;

    public FloatPagesView$PageData(FloatPagesView owner){
        this.owner = owner;
    }

    /**
     * Resets every field to null; refreshPageInfo calls this before each format.
     */
    public void clear() {
        imgUrl = null;
        picTitle = null;
        picAuthor = null;
        picPublishTime = null;
        picSummary = null;
    }
}
