/*
 * Reacts to a login choice in the Weibo dialog on behalf of the owning click listener's activity.
 * Type 0 starts single sign-on through a new SsoHandler. Any other type launches the OAuth
 * activity by intent action, with request code 1.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.widget.WeiboDialog.OnBtnClickListener;

final class WeiboLoginDialogListener implements OnBtnClickListener {

    final ViewpointClickListener owner;

    WeiboLoginDialogListener(ViewpointClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void listener(int type) {
        Intent intent;
        if (type == 0) {
            // Kept on the activity, so the handler lives on after this call returns.
            owner.activity.ssoHandler = new SsoHandler(owner.activity);
            owner.activity.ssoHandler.authorize(new AllViewPointWeiboAuthListener(owner.activity));
        } else {
            intent = new Intent();
            intent.setAction("com.zenvomex.mooker.action.OAUTH");
            // The chosen type is forwarded so the OAuth screen knows which service to use.
            intent.putExtra("type", type);
            intent.putExtra("finishType", 2);

            owner.activity.startActivityForResult(intent, 1);
        }
    }

}
