/*
 * Lists the articles tied to the user's stored weibo accounts, on top of AbsArticleListActivity.
 * onCreate wires the footer, the title and an adapter that shares the articles list with init, so
 * the base class fills that list and onDataChanged only has to refresh the view. The base class
 * asks the three URL hooks for request addresses. Each hook builds the user-id JSON in
 * startCacheLoad and returns null, after a toast, when no id is stored. The cache is always
 * treated as expired.
 */
package com.zenvomex.mooker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.adapter.ArticleItemViewAdapter;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParticipationItemClickListener;

public class ParticipationArticlesActivity extends AbsArticleListActivity implements CommonFooterView.OnNavClickListener {
	
	private ArticleItemViewAdapter adapter;
	private String title;
	private ArrayList<Article> articles;
	private int requestType = ArticleProvider.category_participation;
	private PullToRefreshListView listView;
	private final int initialPage = 0;
	/**
	 * Handles taps inside article rows and reads this activity's state through the static
	 * accessors at the end.
	 */
	private AdapterInnerItemClickListener itemClickListener = new ParticipationItemClickListener(this);   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favor_and_recommands);
		CommonFooterView title_bar = (CommonFooterView) findViewById(R.id.btm_bar);
		title_bar.addFromLeft(R.drawable.title_bar_back_btn);
		title_bar.addFromRight(R.drawable.title_bar_refresh_btn);
		title_bar.setOnNavClickListener(this);
		title = getString(R.string.my_participation);
		// The list object is created here and passed both to the adapter and to init, so both see
		// the same contents.
		adapter = new ArticleItemViewAdapter(null);
		articles = new ArrayList<Article>();
		adapter.setData(articles, false);
		adapter.setOnItemClickListener(this.itemClickListener);
		listView = (PullToRefreshListView) findViewById(R.id.data_listview);
		
		View titleView  = LayoutInflater.from(this).inflate(R.layout.common_title_text, null);
		ModelUtility.checkBg(titleView,R.color.unclickable_btn_press);
		TextView text = (TextView) titleView.findViewById(R.id.title_text);
		text.setText(title);
		ModelUtility.checkWithDeepColor(text);
		listView.setTitleView(titleView);
		listView.getRefreshableView().setAdapter(adapter);
		init(requestType, 0L,listView, articles, -1);
	}

	@Override
	protected boolean isCacheExpire(long time) {
		// Every cached time counts as expired, so together with delete_and_do_refresh the cache is
		// dropped and reloaded each time.
		return true;
	}

	@Override
	protected AbsArticleListActivity.CacheExpireDispose getCacheExpireDispose() {
		return AbsArticleListActivity.CacheExpireDispose.delete_and_do_refresh;
	}

	@Override
	protected void onDataChanged(List<Article> articles) {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected String getLoadMoreUrl(String page , int num) {
		// Returns null when no user id is stored.
		String ret = null;
		String uid = startCacheLoad();
		if (isValidUserId(uid)) {
			// The page goes in the argument after the null, while getRefreshUrl puts it right
			// after uid; this position is the only thing that differs between the two requests.
			ret = ServerAPI.getMyArticles( ParticipationArticlesActivity.this, uid,null,page, num);
		}
		return ret;
	}

	@Override
	protected String getRefreshUrl(String page, int num) {
		String ret = null;
		String uid = startCacheLoad();
		if (isValidUserId(uid)) {
			ret = ServerAPI.getMyArticles(ParticipationArticlesActivity.this, uid, page, null, num);
		}
		return ret;
	}

	@Override
	protected String getInitLoadUrl(int range) {
		String ret = null;
		String uid = startCacheLoad();
		if (isValidUserId(uid)) {
			// The first load sends no page in either position and asks for range items.
			ret = ServerAPI.getMyArticles(ParticipationArticlesActivity.this,
					uid, null, null, range);
		}
		return ret;
	}
	
	
	
	/**
	 * A null or empty id shows the error toast and makes the URL hooks return null.
	 */
	private boolean isValidUserId(String uid) {
		if (uid == null || uid.length() <= 0) {
			Toast.makeText(this, R.string.code_error_400, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		return true;
	}
	
	/** Builds a JSON object of the stored weibo user ids keyed by account type, or null if none is stored. */
	private String startCacheLoad() {
		String uid_0 = WeiboIDFactory.readUserId(this, 0);
		String uid_2 = WeiboIDFactory.readUserId(this, 2);
		String uid_1 = WeiboIDFactory.readUserId(this, 1);
		// Returns null only when all three reads are null.
		if (uid_0 == null && uid_2 == null && uid_1 == null) {
			return null;
		} else {
			String uid = null;
			JSONObject idJson = new JSONObject();
			try {
				// Keys are the account numbers as strings. For example, if only accounts 0 and 1
				// are stored as "a" and "b", the result holds "0":"a" and "1":"b".
				if (uid_0 != null) {
					idJson.put(String.valueOf(0), uid_0);
				}
				if (uid_2 != null) {
					idJson.put(String.valueOf(2), uid_2);
				}
				if (uid_1 != null) {
					idJson.put(String.valueOf(1), uid_1);
				}
				uid = idJson.toString();
			} catch (JSONException e) {
				
				// If the JSON fails to build, uid stays null and the hooks treat it as missing.
				e.printStackTrace();
			}
			return uid;
		}
	}

	@Override
	public void onItemClick(View v, int id, CommonFooterView title_bar) {
		// The cases match the drawable ids given to addFromLeft and addFromRight.
		switch (id) {
		case R.drawable.title_bar_back_btn:
			finish();
			break;
		// The refresh button does not start a load here. It jumps to the top, or asks for a new
		// layout when the list is empty, and does nothing while a refresh is running.
		case R.drawable.title_bar_refresh_btn:
			if(!listView.isRefreshing()){
				ListView lv = listView.getRefreshableView();
				if(lv != null){
					ListAdapter adapter = lv.getAdapter();
					if(adapter!=null && adapter.getCount()>0){
						lv.setSelection(0);
					}else{
						//reset to the defult size of the refreshable view
						lv.requestLayout();
					}
				}
			}
			break;
		}
	}

	public static ArrayList<Article> getArticles(ParticipationArticlesActivity activity)
	{
		return activity.articles;
	}
	
	public static int getRequestType(ParticipationArticlesActivity activity)
	{
		return activity.requestType;
	}
	
	public static String getTitle(ParticipationArticlesActivity activity)
	{
		return activity.title;
	}
}
