/*
 * Handles the reply to a Qzone share: success shows the Qzone toast, failure passes the code to
 * the Qzone error handler, and finish does nothing.
 */
package unnamed;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class QzoneShareCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public QzoneShareCallBack(WeiboShareActivity activity)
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
        
        WeiboShareActivity.showToastRes(activity, R.string.weibo_qzone_success);
        // The comment, with code 2 and id 0, is submitted only when neither the Sina flag nor the
        // Tx flag is selected, so the callbacks for those two go first.
        if ((WeiboShareActivity.getSelectedFlags(activity) & WeiboShareActivity.getSinaFlag(activity)) == 0
            && (WeiboShareActivity.getSelectedFlags(activity) & WeiboShareActivity.getTxFlag(activity)) == 0)
            WeiboShareActivity.submitComment(activity, 2, 0);
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        WeiboShareActivity.handleQqzoneError(activity, errCode);
    }
    
}
