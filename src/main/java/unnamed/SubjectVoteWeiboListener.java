/*
 * Acts on the user's pick in the weibo dialog: choice 0 starts SSO authorization with a callback
 * bound to the same activity, and any other choice launches the OAuth action for that type.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.SubjectVoteActivity;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.widget.WeiboDialog;

public final class SubjectVoteWeiboListener implements WeiboDialog.OnBtnClickListener {
    final SubjectVoteActivity activity;
    
    public SubjectVoteWeiboListener(SubjectVoteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void listener(int choice) {
        if (choice == 0) {
            // Kept in the activity's ssoHandler field, where the activity can reach it after
            // authorize returns.
            this.activity.ssoHandler = new SsoHandler(this.activity);
            this.activity.ssoHandler.authorize(new SubjectVoteWeiboAuthCallback(this.activity));
        } else {
            Intent intent = new Intent();
            intent.setAction("com.zenvomex.mooker.action.OAUTH");
            intent.putExtra("type", choice);
            intent.putExtra("finishType", 2);
            // Request code 1 with finishType 2; the result comes back to the activity's
            // onActivityResult.
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
