package com.zenvomex.mooker.widget.pageview;

/**
* 页面的单击接口
*/
public interface FloatPagesView$FloatPageListener {

    /**
     * 点击页面
     *
     * @param po
     */
    public void onPageClick(int po);

    /**
     * 切换页面
     *
     * @param po
     */
    public void onPageChanged(int po);
}
