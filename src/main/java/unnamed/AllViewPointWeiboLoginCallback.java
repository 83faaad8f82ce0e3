/*
 * Handles the reply to a Weibo login started from AllViewPointActivity. On success it hands the
 * response to the activity's user parser and reads the nickname from it. It then stores the given
 * Weibo id with that nickname and sends the agree request, unless the chosen Weibo type is 3. On
 * failure it shows a short login-failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class AllViewPointWeiboLoginCallback implements WeiboCallBack {
    final AllViewPointActivity activity;
    /**
     * Id supplied by the caller, not read from the response; it is saved together with the
     * nickname parsed on success.
     */
    private final String weiboId;

    public AllViewPointWeiboLoginCallback(AllViewPointActivity activity,String weiboId){
        this.activity = activity;
        this.weiboId = weiboId;
    }

    @Override
    public final void success(String responseBody) {
        JsonResolver.resolveXUser(activity, responseBody);
        String nick = JsonResolver.resolvXNick(responseBody);
        WeiboIDFactory.saveXweibo(activity, weiboId, nick);
        int weiboType = WeiboUtil.chooseWeiboType(activity);
        if (weiboType != 3){
            AllViewPointActivity.sendAgreeRequestFromListener(activity);
        }
    }

    @Override
    public final void fail(int stateCode, String message) {
        Toast.makeText(activity,R.string.weibo_login_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finish(boolean success) {
    }
}
