package com.zenvomex.mooker.widget.pageview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and reuses page views for items of DataType; createrPage may receive a recycled
 * convertView to reuse.
 */
public interface PageCreater<DataType> {

	/**
	 * 配置真实页面
	 * @param pageWidth 页面的宽度
	 * @param pageHeight 页面的高度
	 * @param currentPageCapacity
	 */
	public void configPage(int pageWidth, int pageHeight, int currentPageCapacity);
	
	/**
	 * 创建或者重用一个页面
	 * @param position 页面的位置
	 * @param convertView 回收的布局
	 * @param pageContainer 页面容器
	 * @param pageDataProvider 数据
	 * @return 新的装载在pageContainer的布局
	 */
	public View createrPage(int position, View convertView, ViewGroup pageContainer,
			PageDataProvider<DataType> pageDataProvider);
	
	public void onPageRecycle(View view);
	
	/**
	 * 页面视图每个页面容纳的真实项目的数量
	 * 
	 * @return
	 */
	public int getPageCapacity();

	 /**
     * 数据已经改变，需要及时的更新布局
     */
    public void onDataChanged(PageDataProvider<DataType> pageDataProvider);
}
