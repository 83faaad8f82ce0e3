/*
 * Reacts to the account type chosen in NewPointActivity's WeiboDialog by starting the matching
 * authorization flow.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.NewPointActivity;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.widget.WeiboDialog;

public final class NewPointWeiboDialogListener implements WeiboDialog.OnBtnClickListener {
    final NewPointActivity activity;

    public NewPointWeiboDialogListener(NewPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void listener(int selectType) {
        // Type 0 runs SSO with a handler stored in the activity's ssoHandler field. Any other type
        // launches the OAUTH action activity with request code 1, passing the type and finishType
        // 2.
        if (selectType == 0) {
            activity.ssoHandler = new SsoHandler(activity);
            activity.ssoHandler.authorize(new NewPointWeiboAuthListener(activity));
        } else {
            Intent intent = new Intent();
            intent.setAction("com.zenvomex.mooker.action.OAUTH");
            intent.putExtra("type", selectType);
            intent.putExtra("finishType", 2);
            activity.startActivityForResult(intent, 1);

        }
    }
}
