/*
 * Handles the reply to a Q weibo image share. Success reports the image URL found in the reply to
 * the server, may submit the comment, and then shows the success toast. Failure passes the error
 * code to the Tx error handler. finish does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class QWeiboImageCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public QWeiboImageCallBack(WeiboShareActivity activity)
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
        
        // With no URL in the reply the report is skipped. Otherwise the URL with "/460" appended
        // is sent under code 1 through a GET on the activity's connection.
        if (!TextUtils.isEmpty(JsonResolver.resolveQUrl(object)))
        {
            String url = ServerAPI.submitWeiboImageUrl(activity,
                WeiboShareActivity.getArticleId(activity), 1, JsonResolver.resolveQUrl(object) + "/460");
            activity.getConnection().httpGet(url, 0, null);
        }
        // The comment is submitted here only when the Sina flag is not among the selected flags;
        // the X weibo callbacks submit theirs with no check.
        if ((WeiboShareActivity.getSelectedFlags(activity) & WeiboShareActivity.getSinaFlag(activity)) == 0)
        {
            WeiboShareActivity.submitComment(activity, 1, JsonResolver.resolveQweiboId(object));
        }
        
        WeiboShareActivity.showToastRes(activity, R.string.weibo_q_success);
        
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        WeiboShareActivity.handleTxError(activity, errCode);
    }
    
}
