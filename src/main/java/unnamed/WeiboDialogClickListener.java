/*
 * Handles the buttons of the Weibo login dialog opened by checkandagree. State 0 starts Sina
 * single sign-on with a DetailPicWeiboAuthCallback. Every other state starts the OAUTH action with
 * that state as its type and waits for the result under request code 1.
 */
package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.widget.WeiboDialog;

final class WeiboDialogClickListener implements WeiboDialog.OnBtnClickListener {
    final DetailPicArticleClickListener owner;

    WeiboDialogClickListener(DetailPicArticleClickListener weiboListener) {
        this.owner = weiboListener;
    }

    @Override
    public final void listener(int state) {
        switch (state) {
            case 0:
                // The new SsoHandler replaces any previous one in the activity's ssoHandler field
                // before authorize is called.
                this.owner.activity.ssoHandler = new SsoHandler(this.owner.activity);
                this.owner.activity.ssoHandler.authorize(new DetailPicWeiboAuthCallback(this.owner.activity));
                return;
            default:
                Intent intent = new Intent();
                intent.setAction("com.zenvomex.mooker.action.OAUTH");
                intent.putExtra("type", state);
                intent.putExtra("finishType", 2);
                this.owner.activity.startActivityForResult(intent, 1);
        }
    }
}
