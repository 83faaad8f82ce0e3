/*
 * Ends the share screen after a request. The waiting dialog is dismissed in every case, and the
 * activity finishes only when isSuccess is true. The success and fail callbacks are left empty.
 */
package unnamed;

import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.WeiboCallBack;

public final class ShareFinishCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    
    public ShareFinishCallBack(WeiboShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void finish(boolean isSuccess)
    {
        WeiboShareActivity.dismissWaitingDialogOf(activity);
        if (isSuccess)
        {
            activity.finish();
        }
    }
    
    @Override
    public final void success(String object)
    {
        
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        
    }
    
}
