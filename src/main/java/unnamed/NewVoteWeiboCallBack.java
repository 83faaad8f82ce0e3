/*
 * Handles the Weibo user-info request for NewVotePointActivity. On success it resolves the user
 * from the response JSON and saves the user id with the parsed nickname. It then re-reads the
 * Weibo type and submits the vote unless that type is still 3. On failure it shows a bad-network
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.NewVotePointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

/**
 * callback from fetching weibo info
 */
public final class NewVoteWeiboCallBack implements WeiboCallBack {

    final NewVotePointActivity activity;
    public NewVoteWeiboCallBack(NewVotePointActivity activity, String userId) {
        this.activity = activity;
        userID = userId;
    }

    private final String userID;

    @Override
    public final void success(String result) {
        JsonResolver.resolveXUser(activity, result);
        String xname = JsonResolver.resolvXNick(result);
        WeiboIDFactory.saveXweibo(activity, userID, xname);
        // The recomputed type is stored on the activity, not just tested as in the viewpoint
        // callback. Submit follows only when the type is no longer 3.
        NewVotePointActivity.setSelectType(activity, WeiboUtil.chooseWeiboType(activity));
        if (NewVotePointActivity.getSelectType(activity) != 3) {
            NewVotePointActivity.submit(activity);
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
