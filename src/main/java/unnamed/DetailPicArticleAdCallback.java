/*
 * Receives ads from AdLoader for the picture article screen. It stores the first returned ad on
 * the activity and, when the pager has a current page, shows that page's ad view and wires it to
 * the activity's ad click action.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.DetailPicArticleActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.widget.AdView;

import java.util.ArrayList;

public final class DetailPicArticleAdCallback implements AdLoader.Callback {
    final DetailPicArticleActivity activity;

    public DetailPicArticleAdCallback(DetailPicArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdReturn(ArrayList<AdArticle> adList, int requestid, int position) {
        // A null or empty list returns early and leaves any ad stored earlier unchanged.
        if (adList == null || adList.size() == 0) {
            return;
        }
        // Only the first ad is kept; any further ads in the list are ignored.
        DetailPicArticleActivity.setAdArticle(this.activity, adList.get(0));
        View child = DetailPicArticleActivity.getArticlePager(this.activity).getCurrentPage();
        // With no current page the ad is only stored. Otherwise the page layout must contain
        // adView.
        if (child != null) {
            AdView adv = (AdView) child.findViewById(R.id.adView);
            adv.setVisibility(View.VISIBLE);
            adv.setClickAction(DetailPicArticleActivity.getAdClickAction(this.activity));
        }
    }
}
