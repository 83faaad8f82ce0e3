/*
 * Receives the Sina single sign-on outcome. On completion it passes the "access_token" and "uid"
 * values from the bundle to startOauth, token first. On error or cancel it clears the unbound
 * accounts.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class SinaAuthListener implements WeiboAuthListener
{
    
    final WeiboShareActivity activity;
    
    SinaAuthListener(WeiboShareActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onComplete(Bundle values)
    {
        
        // A missing key yields null, which is passed on unchecked.
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        WeiboShareActivity.startOauth(activity, token, uid);
    }
    
    @Override
    public final void onError()
    {
        
        WeiboShareActivity.clearUnboundAccountsOf(activity);
    }
    
    @Override
    public final void onCancel()
    {
        
        WeiboShareActivity.clearUnboundAccountsOf(activity);
    }
    
}
