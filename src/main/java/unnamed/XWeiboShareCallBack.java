/*
 * Handles the reply to an X weibo share. Success shows the Sina toast and then always submits the
 * comment under code 0 with the weibo id from the reply. Failure goes to the Sina error handler,
 * and finish does nothing.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class XWeiboShareCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public XWeiboShareCallBack(WeiboShareActivity activity)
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
        
        WeiboShareActivity.showToastRes(activity, R.string.weibo_sina_success);
        WeiboShareActivity.submitComment(activity, 0, JsonResolver.resolveXweiboId(object));
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        WeiboShareActivity.handleSinaError(activity, errCode);
    }
    
}
