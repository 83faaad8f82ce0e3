package com.zenvomex.mooker.common;

import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.widget.LifeScopeRecord;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps an ad's exposure to one report while the ad stays in the shown list: an ad is in scope from
 * the list update that brings it until its report removes it, and it leaves the record with the list.
 */
public class AdLifeScopeRecord implements LifeScopeRecord<AdArticle> {

	private final Set<Long> listed = new HashSet<Long>();
	private final Set<Long> inScope = new HashSet<Long>();

	public void updateRecord(List<Article> articles) {
		Set<Long> ads = new HashSet<Long>();
		if (articles != null) {
			for (Article article : articles) {
				if (article instanceof AdArticle) {
					ads.add(article.getId());
				}
			}
		}
		listed.retainAll(ads);
		inScope.retainAll(ads);
		for (Long id : ads) {
			if (listed.add(id)) {
				inScope.add(id);
			}
		}
	}

	@Override
	public boolean isInScope(AdArticle ad) {
		// a page that shows no ad is never in scope
		return ad != null && inScope.contains(ad.getId());
	}

	@Override
	public void removeRecord(AdArticle ad) {
		inScope.remove(ad.getId());
	}
}
