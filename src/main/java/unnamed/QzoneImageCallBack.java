/*
 * Handles the reply to a Qzone image share. Success reports the image URL to the server, may
 * submit the comment, and then shows the Qzone toast. Failure goes to the Qzone error handler, and
 * finish does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class QzoneImageCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public QzoneImageCallBack(WeiboShareActivity activity)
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
        
        // Skipped when the reply has no URL. Unlike the Q weibo case, the URL is sent as is under
        // code 2, with nothing appended.
        if (!TextUtils.isEmpty(JsonResolver.resolveQzoneUrl(object)))
        {
            
            String url = ServerAPI.submitWeiboImageUrl(activity,
                WeiboShareActivity.getArticleId(activity), 2, JsonResolver.resolveQzoneUrl(object));
            activity.getConnection().httpGet(url, 0, null);
            
        }
        
        // The comment is submitted only when neither the Sina flag nor the Tx flag is selected. It
        // carries 0 as its id, because the Qzone reply is never parsed for one.
        if ((WeiboShareActivity.getSelectedFlags(activity) & WeiboShareActivity.getSinaFlag(activity)) == 0
            && (WeiboShareActivity.getSelectedFlags(activity) & WeiboShareActivity.getTxFlag(activity)) == 0)
        {
            WeiboShareActivity.submitComment(activity, 2, 0);
        }
        WeiboShareActivity.showToastRes(activity, R.string.weibo_qzone_success);
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        WeiboShareActivity.handleQqzoneError(activity, errCode);
    }
    
}
