/*
 * Receives the result of the Sina single sign-on started from the Weibo dialog and passes the
 * returned access token and uid to the activity. Errors and cancellation are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.weibo.sina.WeiboAuthListener;

final class DetailPicWeiboAuthCallback implements WeiboAuthListener {
    final DetailPicArticleActivity activity;

    DetailPicWeiboAuthCallback(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle values) {
        // Bundle.getString gives null for a missing key, and that null is passed on unchanged.
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        DetailPicArticleActivity.onSinaAuthorized(this.activity, token, uid);
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onCancel() {
    }
}
