/*
 * Handles the server reply to an agree request sent for a viewpoint on DetailPicArticleActivity.
 * It first dismisses the activity's progress dialog, then parses the reply and shows a toast for
 * the outcome. On a data result code of 0 it also tells the activity the agree succeeded. If Weibo
 * rules are set, it then posts the agreement to Weibo with the current article, the selected
 * viewpoint and the share bitmap written to a file. All state is read through static accessors on
 * the activity, so the selected viewpoint has to be set before the request goes out, as
 * checkandagree does.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class AgreeWeiboResultReceiver implements RequestReceiver {
    final DetailPicArticleActivity activity;

    public AgreeWeiboResultReceiver(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int status, int resultType, String response) {
        DetailPicArticleActivity.dismissProgressDialog(this.activity);

        // Only status 10200 leads to parsing; any other status ends in the generic failure toast
        // below.
        if (status == 10200) {
            Result<Object> result = JsonParser.getInstance().parseSimpleResult(response);
            // A reply that fails to parse (null) or whose envelope reports no success gets the
            // generic failure toast and stops here, before the data result code is read.
            if (result == null || !result.isSuccess()) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.op_failure), Toast.LENGTH_SHORT).show();
                return;
            }
            // The data result code picks the message: 0 is success, 2 has its own agree-failure
            // text, and every other value falls back to the generic failure text.
            int code = result.getDataResultCode();
            if (code == 0) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.op_success), Toast.LENGTH_SHORT).show();
                DetailPicArticleActivity.onAgreeSucceeded(this.activity);
                if (DetailPicArticleActivity.getWeiboRules(this.activity) != null) {
                    // The article is taken from the pager's current item, so this assumes the
                    // articles list still covers that index when the reply arrives.
                    Article article = DetailPicArticleActivity.getArticles(this.activity).get(DetailPicArticleActivity.getArticlePager(this.activity).getCurrentItem());
                    Bitmap bitmap = DetailPicArticleActivity.getShareBitmap(this.activity);
                    String weiboDigest = DetailPicArticleActivity.getWeiboDigest(this.activity, article);
                    WeiboUtil.agree_Weibo(this.activity, DetailPicArticleActivity.getWeiboRules(this.activity), article.getTitle(), article.getWebPageUrl(), DetailPicArticleActivity.getSelectedViewpoint(this.activity).getUserName(), DetailPicArticleActivity.getSelectedViewpoint(this.activity).getViewpoint(), weiboDigest, WeiboUtil.bitmap2file(bitmap), article.getId(), DetailPicArticleActivity.getSelectedViewpoint(this.activity).getWeiboType(), DetailPicArticleActivity.getSelectedViewpoint(this.activity).getWeiboId());
                    // Recycling is safe to do here only because bitmap2file ran while the
                    // arguments of agree_Weibo were evaluated, before this point; only the written
                    // file path is handed on.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            } else if (code == 2) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.opinion_agree_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.op_failure), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.op_failure), Toast.LENGTH_SHORT).show();
        }
    }
}
