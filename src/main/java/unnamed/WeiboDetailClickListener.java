/*
 * Single click listener for a Weibo detail row that routes each click by view id to a method of
 * the adapter's listener. Four groups of ids are handled: the picture or its refresh view, the
 * original post's picture or its refresh view, the original post's comment area, and the comment
 * list area. Clicks on any other view id are ignored.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.adapter.WeiboDetailAdapter;

public final class WeiboDetailClickListener implements View.OnClickListener{
	final WeiboDetailAdapter adapter;
	
	public WeiboDetailClickListener(WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.weibo_detail_item_iv:
            case R.id.weibo_detail_item_refresh:
            	//用户点击查看大图
            	WeiboDetailAdapter.getListener(adapter).imageListener();
            	break;
            // The original post's picture calls origImageListener, not imageListener as the
            // picture branch above does.
            case R.id.weibo_detail_item_source_iv:
            case R.id.weibo_detail_item_source_refresh:
            	WeiboDetailAdapter.getListener(adapter).origImageListener();
            	break;
            case R.id.weibo_detail_item_source_comment_layout:
            	//查看原文回复内容
            	WeiboDetailAdapter.getListener(adapter).sourceCommentListener();
            	break;
            case R.id.weibo_detail_item_comment_list_layout:
            	//回复微博
            	WeiboDetailAdapter.getListener(adapter).commentListener();
            	break;
        }
    }

}
