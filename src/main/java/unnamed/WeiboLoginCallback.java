/*
 * Ends a Weibo login for DetailPicArticleActivity. On success it reads the user and nickname from
 * the JSON and saves them with the uid. It then repeats the agree request for the selected
 * viewpoint when the Weibo type is no longer 3. A failure shows a toast, and finish does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboCallBack;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class WeiboLoginCallback implements WeiboCallBack {
    final DetailPicArticleActivity activity;
    private final String uid;

    public WeiboLoginCallback(DetailPicArticleActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public final void finish(boolean success) {
    }

    @Override
    public final void fail(int code, String msg) {
        Toast.makeText(this.activity, R.string.weibo_auth_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void success(String json) {
        JsonResolver.resolveXUser(this.activity, json);
        String nickname = JsonResolver.resolvXNick(json);
        WeiboIDFactory.saveXweibo(this.activity, this.uid, nickname);
        int type = WeiboUtil.chooseWeiboType(this.activity);
        // If the type is still 3, no agree request is sent and nothing further is shown.
        if (type != 3) {
            DetailPicArticleActivity.agreeViewpoint(this.activity, type, DetailPicArticleActivity.getSelectedViewpoint(this.activity).getViewpointId());
        }
    }
}
