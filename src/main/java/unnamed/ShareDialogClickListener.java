/*
 * Handles the share dialog buttons for the article at the pager's current position. State 1 opens
 * WeiboShareActivity with the article, the Weibo rules, the digest, the share image path and the
 * source id. States 2 and 3 share through WeiXin's session and friends calls. Any other state does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.WeiboShareActivity;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.weixin.WeiXin;
import com.zenvomex.mooker.widget.ShareDialog.OnBtnClickListener;

public final class ShareDialogClickListener implements OnBtnClickListener {
    final DetailPicArticleActivity activity;

    public ShareDialogClickListener(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void listener(int state) {
        // The article is looked up before the switch, so this runs even for states that do
        // nothing.
        Article article = DetailPicArticleActivity.getArticles(this.activity).get(DetailPicArticleActivity.getArticlePager(this.activity).getCurrentItem());
        switch (state) {
            case 1:
                Intent intent = new Intent(this.activity, WeiboShareActivity.class);
                intent.putExtra("app_article", article);
                // The rules are read from the extras of the intent that launched this activity,
                // not from getWeiboRules, so that intent has to carry extras.
                WeiboRules rules = (WeiboRules) this.activity.getIntent().getExtras().get("app_article_weibo_rules");
                intent.putExtra("app_article_weibo_rules", rules);
                intent.putExtra("app_article_is_article", true);
                intent.putExtra("app_article_digest", DetailPicArticleActivity.getWeiboDigest(this.activity, article));
                // The bitmap is written to a file before it is recycled, and only the path is put
                // in the intent.
                Bitmap bitmap = DetailPicArticleActivity.getShareBitmap(this.activity);
                intent.putExtra("share_image_path", WeiboUtil.bitmap2file(bitmap));
                if (bitmap != null) {
                    bitmap.recycle();
                }
                intent.putExtra("app_source_id", DetailPicArticleActivity.getSourceId(this.activity));
                this.activity.startActivity(intent);
                return;
            case 2:
                WeiXin.getInstance(this.activity).shareToWXSession(this.activity, article);
                return;
            case 3:
                WeiXin.getInstance(this.activity).shareToWXFriends(this.activity, article);
                return;
            default:
                return;
        }
    }
}
