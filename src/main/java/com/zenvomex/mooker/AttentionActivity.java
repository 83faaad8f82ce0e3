/*
 * Shows the locally stored collected articles from the subject and generic-article categories in a
 * list below a back-button header, with a footer for going back or jumping to the top. The list is
 * loaded once in onCreate. If markNeedsRefresh has been called, the next onResume reloads it and
 * notifies the adapter. loadSourceInfo fills the source ID, title and URL fields for one article,
 * and static getters read them back.
 */
package com.zenvomex.mooker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.adapter.ArticleItemViewAdapter;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.ArticleProvider.CollectCategory;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleItemClickListener;

public class AttentionActivity extends BaseActivity implements View.OnClickListener,
		CommonFooterView.OnNavClickListener {
	
	private ListView listView;
	private ArrayList<Article> articles;//用来加载文章的
	private ArticleItemViewAdapter adapter;	//列表适配器	
	/**
	 * Set by markNeedsRefresh and cleared by onResume, so the reload happens once per request.
	 */
	private boolean needsRefresh = false;//是否需要刷新
	/**
	 * 一些view的id，用以区别单击
	 */
	private int headerIds [] = {
			-10003, 
			-10004,
			-10003 };
	private String sourceTitle;
	private String sourceUrl;
	private String sourceId;
	/**
	 * The click listener gets this activity, so it can use the static helpers below.
	 */
	private AdapterInnerItemClickListener itemClickListener = new ArticleItemClickListener(this);
	
	public static ArrayList getArticles(AttentionActivity activity){
		return activity.articles;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_attention);
		listView = (ListView) findViewById(R.id.collection_list);
		View header = LayoutInflater.from(this).inflate(R.layout.ns_list_header,
				null);
		ModelUtility.checkBg(header,
				R.color.common_title_text_only_bg_night);
		TextView tv = (TextView) header
				.findViewById(R.id.main_title_text);
		ModelUtility.checkWithDeepColor(tv);
		header.findViewById(R.id.back_button).setOnClickListener(this);
		// The header is added as not selectable, so tapping it does not count as a list item
		// click; its back button finishes the activity through onClick.
		listView.addHeaderView(header, null, false);
		articles = new ArrayList<Article>();
		adapter = new ArticleItemViewAdapter(
				ArticleReadHistory.getInstance(this));
		// The adapter is given the same articles list that loadCollects later clears and refills
		// in place.
		adapter.setData(articles, false);
		adapter.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		CommonFooterView footerView = (CommonFooterView) findViewById(R.id.footer_view);
		footerView.addFromLeft(R.drawable.nav_back_bg);
		footerView.addFromRight(R.drawable.nav_back_top_bg);
		footerView.setOnNavClickListener(this);
		
		loadCollects();
		View bottom = findViewById(R.id.bottom_cache);
		ModelUtility.checkBg(bottom);
	}

	
	
	
	public static void markNeedsRefresh(AttentionActivity activity){
		activity.needsRefresh = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the reload, then the adapter is told that the list contents
		// changed.
		if(needsRefresh){
			needsRefresh = false;
			loadCollects();
			adapter.notifyDataSetChanged();
		}
	}
	
	public static int [] getHeaderIds(AttentionActivity activity){
		return activity.headerIds;
	}
	
	public static String getSourceTitle(AttentionActivity activity){
		return activity.sourceTitle;
	}
	
	public static String getSourceUrl(AttentionActivity activity){
		return activity.sourceUrl;
	}
	
	public static String getSourceId(AttentionActivity activity){
		return activity.sourceId;
	}

	public static void loadSourceInfo(AttentionActivity activity, long articleId, int articleType){
		// The fields are reset first so that no values from an earlier article remain when the
		// lookup fails or returns anything other than exactly three elements (ID, name, icon).
		activity.sourceTitle = null;
		activity.sourceUrl = null;
		activity.sourceId = null;
		
		String [] array = ArticleProvider.getInstance()
				.getSourceInfoByArticleId(activity, articleId, articleType);
		if(array != null && array.length == 3){
			activity.sourceId = array[0];
			activity.sourceTitle = array[1];
			activity.sourceUrl = array[2];
		}
	}
	
	/**
	 * 加载收藏的文章
	 */
	private void loadCollects(){
		// The provider is asked for the subject and generic_article collect categories together.
		List<Article> list = ArticleProvider.getInstance()
				.getCollects(this,
						CollectCategory.subject, CollectCategory.generic_article);
		// The list is cleared even when the provider returns null, so the screen then shows no
		// articles.
		articles.clear();
		if (list != null) {
			articles.addAll(list);
			// The provider's returned list is emptied once its items have been copied.
			list.clear();
		}
	}


	
	@Override
	public void onClick(View v) {
		// Only the header's back button is registered for this listener, so any click here closes
		// the screen.
		finish();
	}

	@Override
	public void onItemClick(View v, int itemId, CommonFooterView footerBar) {
		// The switch compares the clicked view's ID with the drawable IDs that were passed to
		// addFromLeft and addFromRight.
		switch (v.getId()) {
		case R.drawable.nav_back_bg:
			finish();
			break;
		case R.drawable.nav_back_top_bg:
			if (listView != null) {
				ListAdapter adapter = listView.getAdapter();
				// With items present the list jumps to position 0; otherwise it only asks for a
				// new layout.
				if (adapter != null && adapter.getCount() > 0) {
					listView.setSelection(0);
				} else {
					listView.requestLayout();
				}
			}
			break;
		}
	}
}
