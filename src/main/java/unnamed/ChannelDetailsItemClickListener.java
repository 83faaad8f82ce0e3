/*
 * Handles a tap on a row of the channel details list: it takes the article at the tapped position
 * from the activity, records subject articles on the activity, and opens the article through
 * ArticleDeliver with the activity's category, source details and Weibo rules.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.ChannelDetailsActivity;
import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.SubjectArticleSimple;

public final class ChannelDetailsItemClickListener implements AdapterInnerItemClickListener{
	
     final ChannelDetailsActivity activity;
     
	public ChannelDetailsItemClickListener(ChannelDetailsActivity activity){
		this.activity = activity;
	}
 
	@Override
	public final void onItemClick(View view, int position) {
		// art stays null when the position is at or past the end of the list, and openArticle is
		// still called with that null.
		Article art = null;
		if (position < ChannelDetailsActivity.getArticles(activity).size()) {
			art = ChannelDetailsActivity.getArticles(activity).get(position);
			// Subject articles record position, id and type so the subject is reloaded when the
			// screen restarts. openArticle below runs for them as well.
			if (art instanceof SubjectArticleSimple) {
				ChannelDetailsActivity.setArticlePosition(activity, position);
				ChannelDetailsActivity.setArticleId(activity, art.getId());
				ChannelDetailsActivity.setArticleType(activity, art.getType());
				ChannelDetailsActivity.markNeedsRefresh(activity);
			}
		}
		// The same source id is passed for two separate arguments.
		ArticleDeliver.openArticle(activity, art, 1, ChannelDetailsActivity.getCategoryId(activity),
				ChannelDetailsActivity.getSourceId(activity),
				ChannelDetailsActivity.getSourceId(activity),
				ChannelDetailsActivity.getSourceName(activity),
				ChannelDetailsActivity.getSourceIcon(activity),
				activity.getWeiboRules());
	}
}
