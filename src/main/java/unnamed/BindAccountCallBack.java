/*
 * Handles the reply to an account user-info request. On success it stores the user data, saves the
 * uid with the nickname parsed from the JSON, and then refreshes the account status. On failure it
 * shows a toast. Both outcomes end by clearing unbound accounts, and finish does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;

public final class BindAccountCallBack implements WeiboCallBack
{
    
    final WeiboShareActivity activity;
    private final String     uid;
    
    public BindAccountCallBack(WeiboShareActivity activity, String uid)
    {
        this.activity = activity;
        this.uid = uid;
    }
    
    @Override
    public final void finish(boolean isSuccess)
    {
        
    }
    
    @Override
    public final void success(String json)
    {
        
        // The saved uid comes from the constructor, not from the reply, so it must be the uid the
        // request was made for.
        JsonResolver.resolveXUser(activity, json);
        String t = JsonResolver.resolvXNick(json);
        WeiboIDFactory.saveXweibo(activity, uid, t);
        WeiboShareActivity.refreshAccountStatus(activity);
        WeiboShareActivity.clearUnboundAccountsOf(activity);
    }
    
    @Override
    public final void fail(int errCode, String errMsg)
    {
        
        Toast.makeText(activity, R.string.weibo_get_user_info_failed, Toast.LENGTH_SHORT).show();
        WeiboShareActivity.clearUnboundAccountsOf(activity);
    }
    
}
