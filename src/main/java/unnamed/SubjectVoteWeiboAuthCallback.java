/*
 * Receives the result of the SSO authorization that SubjectVoteWeiboListener starts; on completion
 * the token and uid from the bundle go to authorizeNick, while cancel and error do nothing and the
 * vote screen stays as it was.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

public final class SubjectVoteWeiboAuthCallback implements WeiboAuthListener {
    final SubjectVoteActivity activity;
    
    SubjectVoteWeiboAuthCallback(SubjectVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(Bundle data) {
        String uid = data.getString("uid");
        String token = data.getString("access_token");
        SubjectVoteActivity.authorizeNick(this.activity, token, uid);
    }

    @Override
    public final void onError() {
    }
}
