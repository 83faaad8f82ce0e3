/*
 * Presents an ad row. The constructor inflates the ad layout once and keeps its AdView.
 * fillTemplet only rebinds that AdView's click action to the given article and returns the same
 * cached root, so one instance is refilled in place rather than rebuilt.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.widget.AdView;
import com.zenvomex.mooker.widget.LifeScopeRecord;
import com.zenvomex.mooker.widget.ViewTemplet;

public class TempletAd implements ViewTemplet<AdArticle> {

	private Context context;

	private View rootView;

	private AdView adView;

	public TempletAd(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.list_item_ad, null);
		adView = (AdView) rootView.findViewById(R.id.article_ad);
	}

	/**
	 * Forwarded unchanged to the AdView.
	 */
	public void setLifeScopeRecordCheck(LifeScopeRecord<AdArticle> lifeScopeRecordCheck) {
		adView.setLifeScopeRecordCheck(lifeScopeRecordCheck);
	}

	@Override
	public View fillTemplet(AdArticle article) {
		adView.setClickAction(article);
		return rootView;
	}

	@Override
	public View asView() {
		return rootView;
	}

}
