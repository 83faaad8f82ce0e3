package unnamed;

import android.content.Intent;

import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.widget.WeiboDialog.OnBtnClickListener;

final class WeiboLoginDialogListener implements OnBtnClickListener {

    final WeiboBindHolder owner;

    WeiboLoginDialogListener(WeiboBindHolder owner) {
        this.owner = owner;
    }

    @Override
    public void listener(int type) {
        Intent intent;
        if (type == 0) {
            owner.activity.ssoHandler = new SsoHandler(owner.activity);
            owner.activity.ssoHandler.authorize(new WeiboAuthCallback(owner.activity));
        } else {
            intent = new Intent();
            intent.setAction("com.zenvomex.mooker.action.OAUTH");
            intent.putExtra("type", type);
            intent.putExtra("finishType", 2);

            owner.activity.startActivityForResult(intent, 1);
        }
    }

}
