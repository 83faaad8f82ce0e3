/*
 * Starts authorization for the account type chosen in the vote flow's WeiboDialog, reaching
 * NewVotePointActivity through the NewVoteListener that created this listener.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.widget.WeiboDialog;

final class NewVoteWeiboDialogListener implements WeiboDialog.OnBtnClickListener {
    final NewVoteListener addListener;

    NewVoteWeiboDialogListener(NewVoteListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public final void listener(int selectType) {
        // Type 0 starts SSO with a handler kept in the activity's ssoHandler field. Other types
        // launch the OAUTH action with request code 1, the chosen type and finishType 2.
        if (selectType == 0) {
            addListener.activity.ssoHandler = new SsoHandler(addListener.activity);
            addListener.activity.ssoHandler.authorize(new NewVoteWeiboAuthListener(addListener.activity));
        } else {
            Intent intent = new Intent();
            intent.setAction("com.zenvomex.mooker.action.OAUTH");
            intent.putExtra("type", selectType);
            intent.putExtra("finishType", 2);
            addListener.activity.startActivityForResult(intent, 1);

        }
    }
}
