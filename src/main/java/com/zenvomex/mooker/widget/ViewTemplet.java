/*
 * Contract for a view that returns itself and fills from data of type T.
 */
package com.zenvomex.mooker.widget;

import android.view.View;

/**
 * 界面模板接口
 * */
public interface ViewTemplet<T> {
	public View asView();
	public View fillTemplet(T data);
}
