/*
 * Handles the Weibo user-info request for NewPointActivity. On success it resolves the user from
 * the response JSON and saves the user id with the nickname parsed from it. It then submits the
 * viewpoint unless an account choice is still needed. On failure it shows a bad-network toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.NewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

/**
 * callback from fetching weibo info
 */
public final class NewPointWeiboCallBack implements WeiboCallBack {

    final NewPointActivity activity;
    public NewPointWeiboCallBack(NewPointActivity activity, String userId) {
        this.activity = activity;
        userID = userId;
    }

    private final String userID;

    @Override
    public final void success(String result) {
        JsonResolver.resolveXUser(activity, result);
        String xname = JsonResolver.resolvXNick(result);
        WeiboIDFactory.saveXweibo(activity, userID, xname);
        // Submission happens only when chooseWeiboType, checked after saving, is not 3. That is
        // the same value for which NewVoteListener shows the Weibo dialog instead of submitting.
        if (WeiboUtil.chooseWeiboType(activity) != 3) {
            NewPointActivity.submit(activity);
        }
    }

    @Override
    public final void fail(int statusCode, String error) {
        Toast.makeText(activity, R.string.simple_bad_net_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finish(boolean bOk) {
    }

}
