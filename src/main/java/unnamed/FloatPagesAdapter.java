/*
 * Supplies the pages of the float pages view from its article list. With two or more articles it
 * reports 100000 pages so the pager can loop, and each page number maps back to an article by
 * modulo of the real count. getCount stores that real count and getPageView divides by it, so
 * getCount must have run since the list last changed. Each page is an AdImageMarqueeView that is
 * created once and then reused. It is filled from the article after the article has been formatted
 * into the view's shared page data.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdArticleMulti;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.AdImageMarqueeView;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.MultiPageAdapter;

public final class FloatPagesAdapter extends MultiPageAdapter {
    final FloatPagesView floatPagesView;
    public FloatPagesAdapter(FloatPagesView floatPagesView) {
        this.floatPagesView = floatPagesView;
    }

    /**
     * Article count from the latest getCount call; getPageView and callers of getRealCount use it
     * to turn pager positions into article indexes.
     */
    private int realCount;

    public final int getRealCount(){
        return realCount;
    }
    @Override
    public final int getCount() {
        // Reset first so that a null or empty list leaves the count at 0.
        realCount = 0;
        if (FloatPagesView.getArticles(floatPagesView) != null) {
                realCount = FloatPagesView.getArticles(floatPagesView).size();
                if (realCount <= 0) {
                    realCount = 0;
                    return 0;
                } else if (realCount == 1){
                    return realCount;
                } else {
                    // Looping count: page numbers run from 0 to 99999 and map to articles by num %
                    // realCount.
                    return 100000;
                }

        } else {
            return 0;
        }
    }

    @Override
    public final View getPageView(int num, View convertView, ViewGroup container) {

        int len = realCount;
        // For example, with 3 articles, page 50002 shows article 50002 % 3 = 1.
        int index = num % len;
        AdImageMarqueeView ccView;
        if (convertView == null) {

            // 创建浏览的视图
            ccView = new AdImageMarqueeView(container.getContext());
            ccView.setLifeScopeRecordCheck(FloatPagesView.getAdScopeRecord(floatPagesView));
            // The marquee is not started when the view is created; it is started when its page is
            // confirmed.
            ccView.setAutoStart(false);
            ccView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // 添加浏览的回调接口
            ccView.setListener(floatPagesView);
            ccView.setOnClickListener(floatPagesView);
            ccView.setRemedyBackgroud(FloatPagesView.getDefaultDrawable(floatPagesView));
        } else {
            ccView = ((AdImageMarqueeView) convertView);

            // 准备回收

            if (ccView != null) {
                // A reused view is recycled before it is filled with the new article.
                ccView.recycle();
            }
        }

        // 获取浏览的数据
        Article article = FloatPagesView.getArticles(floatPagesView).get(index);
        // format fills the view's shared page data, and that data's imgUrl is loaded below, so
        // this call must come first.
        floatPagesView.articleFormatter.format(article, FloatPagesView.getPageData(floatPagesView), 
        		floatPagesView);

        // Single-ad articles turn off the whole-view click and turn on hot-area clicks. All
        // others, including multi-ad articles, get no ad data and the opposite click setup.
        if (article instanceof AdArticle && !(article instanceof AdArticleMulti)) {
            ccView.setAdData((AdArticle) article, false);
            ccView.setViewOnClickEnable(false);
            ccView.setHotAreaClickEnable(true);
        } else {

            ccView.setAdData(null, false);
            ccView.setViewOnClickEnable(true);
            ccView.setHotAreaClickEnable(false);
        }

        

        // 请求浏览界面显示图片
        ImageUtility.loadImage(ccView, FloatPagesView.getPageData(floatPagesView).imgUrl, 
        		FloatPagesView.getScreenWidth(floatPagesView), 0, true);
        return ccView;
    }


}
