/*
 * Completes binding a weibo account during a vote. On success it stores the user data and the nick
 * for the uid given at construction, recomputes the activity's weibo type and submits the vote
 * unless that type is 3; on failure it shows the bad-network toast.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class WeiboBindCallback implements WeiboCallBack {
    final SubjectVoteActivity activity;
    private final String uid;
    
    public WeiboBindCallback(SubjectVoteActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }
    
    @Override
    public final void finish(boolean isSuccessful) {
    }
    
    @Override
    public final void success(String result) {
        JsonResolver.resolveXUser(this.activity, result);
        String nick = JsonResolver.resolvXNick(result);
        WeiboIDFactory.saveXweibo(this.activity, this.uid, nick);
        SubjectVoteActivity.setWeiboType(this.activity, WeiboUtil.chooseWeiboType(this.activity));
        if (SubjectVoteActivity.getWeiboType(this.activity) != 3) {
            SubjectVoteActivity.submitVoteFor(this.activity);
        }
    }
    
    @Override
    public final void fail(int responseCode, String msg) {
        Toast.makeText(this.activity, R.string.simple_bad_net_hint, Toast.LENGTH_SHORT).show();
    }
}
