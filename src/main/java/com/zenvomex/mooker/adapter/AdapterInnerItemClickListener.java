/*
 * Callback through which an adapter reports a tapped item view together with its position.
 */
package com.zenvomex.mooker.adapter;

import android.view.View;

/**
 * 用于Adapter中的item的Click事件
 */
public interface AdapterInnerItemClickListener {

	void onItemClick(View view, int position);

}
