/*
 * Fallback ViewTemplet that renders an Article into one TextView, which is created in the
 * constructor and reused for every fill. fillTemplet casts its argument to Article and delegates
 * to createView, so any other type throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.mooker.common.ArticleFormatListItem;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.widget.ViewTemplet;

public final class ArticleFormatTemplet implements ViewTemplet {
	
	private TextView view;
	final ArticleFormatListItem item;
	
	public ArticleFormatTemplet(ArticleFormatListItem item, Context context) {
		this.item = item;
		this.view = new TextView(context);
	}

	@Override
	public final View asView() {
		return view;
	}

	@Override
	public final View fillTemplet(Object obj) {
		return createView((Article)obj);
	}

	public final View createView(Article article) {
		// Outside DEBUG, or for a null article, the text stays null and the view shows nothing.
		String str = null;
		if (article != null && CommonParam.DEBUG) {
			str = "DEBUG:This type Article is Bad \n" + article.getTitle() + "\n" + article.getSharedBy() + "\n" + article.getWebPageUrl();
		}
		
		view.setText(str);
		return view;
	}
}
