/*
 * Handles the reply to an X weibo image share. Success reports the image URL, submits the comment
 * and shows the Sina toast. Failure goes to the Sina error handler, and finish does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class XWeiboImageCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public XWeiboImageCallBack(WeiboShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void finish(boolean isSuccess)
    {
        
    }
    
    @Override
    public final void success(String object)
    {
        
        // Skipped when the reply has no URL; otherwise the URL is sent as is under code 0 through
        // a GET on the activity's connection.
        if (!TextUtils.isEmpty(JsonResolver.resolveXUrl(object)))
        {
            String url = ServerAPI.submitWeiboImageUrl(activity,
                WeiboShareActivity.getArticleId(activity), 0, JsonResolver.resolveXUrl(object));
            activity.getConnection().httpGet(url, 0, null);
        }
        // No flag check here: the comment is always submitted under code 0 with the reply's weibo
        // id. The Q and Qzone callbacks hold theirs back when the Sina flag is selected.
        WeiboShareActivity.submitComment(activity, 0, JsonResolver.resolveXweiboId(object));
        WeiboShareActivity.showToastRes(activity, R.string.weibo_sina_success);
        
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        WeiboShareActivity.handleSinaError(activity, errCode);
    }
    
}
