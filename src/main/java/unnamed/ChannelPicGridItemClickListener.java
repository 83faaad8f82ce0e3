/*
 * Opens a picture article when a grid cell is tapped. It packs the position, source id, channel
 * category and optional icon, name and rules into a Bundle, which ArticleDeliver.openArticle
 * receives along with the article.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.zenvomex.mooker.ChannelPicGridActivity;
import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;

public final class ChannelPicGridItemClickListener implements AdapterInnerItemClickListener{
	
	final ChannelPicGridActivity activity;
	
	public ChannelPicGridItemClickListener(ChannelPicGridActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(View view, int position) {
		
		// A tap at or past the end of the picture list does nothing, unlike the details listener,
		// which still opens with a null article.
		if(position < ChannelPicGridActivity.getPics(activity).size()){
			Article oneArticle = ChannelPicGridActivity.getPics(activity).get(position);
			Bundle extras = new Bundle();  
            extras.putInt("app_item_position", position);
            extras.putInt("app_source_id", ChannelPicGridActivity.getSourceId(activity));
            extras.putInt("app_article_category_id", ArticleProvider.category_channel);
            // The same source id is stored twice: as an int source id and widened to a long group
            // id.
            extras.putLong("app_article_group_id", ChannelPicGridActivity.getSourceId(activity));
			// The icon and name keys are left out of the Bundle when their values are null, so
			// they are simply absent.
			if (ChannelPicGridActivity.getSourceIcon(activity) != null) {
                extras.putString("app_source_icon", ChannelPicGridActivity.getSourceIcon(activity));
			}
		    if (ChannelPicGridActivity.getSourceName(activity) != null) {
                extras.putString("app_source_name", ChannelPicGridActivity.getSourceName(activity));
            }
            // The rules are fetched once and stored as a Serializable only when they are non-null.
            WeiboRules rules = activity.getWeiboRules();
			if (rules != null) {
                extras.putSerializable("app_article_weibo_rules", rules);
                
            }
			ArticleDeliver.openArticle(activity, oneArticle, 2, extras);
		}
	}
}
