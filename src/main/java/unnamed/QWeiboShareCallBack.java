/*
 * Handles the reply to a Q weibo share. Success shows the toast first and then submits the comment
 * under code 1 with the reply's weibo id, unless the Sina flag is selected. Failure goes to the Tx
 * error handler, and finish does nothing.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class QWeiboShareCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public QWeiboShareCallBack(WeiboShareActivity activity)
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
        
        WeiboShareActivity.showToastRes(activity, R.string.weibo_q_success);
        if ((WeiboShareActivity.getSelectedFlags(activity) & WeiboShareActivity.getSinaFlag(activity)) == 0)
            WeiboShareActivity.submitComment(activity, 1, JsonResolver.resolveQweiboId(object));
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        WeiboShareActivity.handleTxError(activity, errCode);
    }
    
}
