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
        // Two ids share each of the first two branches; any other view id does nothing.
        switch (v.getId()) {
            case R.id.detail_image:
            case R.id.detail_header_third_src_retweet_picture:
            	//用户点击查看大图
            	WeiboDetailAdapter.getListener(adapter).imageListener();
            	break;
            // Retweet views call origImageListener, not imageListener as the picture branches
            // above do.
            case R.id.detail_header_third_retweet:
            case R.id.detail_header_third_retweet_picture_simple:
            	WeiboDetailAdapter.getListener(adapter).origImageListener();
            	break;
            case R.id.detail_header_third_original_content:
            	//查看原文回复内容
            	WeiboDetailAdapter.getListener(adapter).sourceCommentListener();
            	break;
            case R.id.detail_header_third_reply:
            	//回复微博
            	WeiboDetailAdapter.getListener(adapter).commentListener();
            	break;
        }
    }

}
