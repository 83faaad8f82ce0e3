/*
 * Shows one channel's articles in a pull-to-refresh list, with the base article-list activity
 * doing the loading from the init, refresh and load-more URLs built here from the source id and
 * from ad slots 3 and 7. The intent from the catalog screen supplies id, name, icon, source and
 * subscribed flag, and a negative or missing id closes the screen at once. The footer subscribe
 * button adds the channel to the database once and makes finish return RESULT_OK. Static setters
 * store an article's id, type and position and raise a refresh flag, so onRestart can replace that
 * row with a fresh copy from ArticleProvider.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvomex.mooker.adapter.AdapterInnerItemClickListener;
import com.zenvomex.mooker.adapter.ArticleItemViewAdapter;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.AdLoader.Callback;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelDetailsItemClickListener;

/**
 * 频道详情页
 */
public class ChannelDetailsActivity extends AbsArticleListActivity implements CommonFooterView.OnNavClickListener {


    CommonFooterView footerView;
    /**
     * 频道ID
     */
    private int sourceId = -1;

    /**
     * 频道名字
     */
    private String sourceName;
    /**
     * 频道图标
     */
    private String sourceIcon;
    /**
     * 列表类型
     */
    private int listType = ArticleProvider.category_channel;

    private PullToRefreshListView listView;

    private Source source;

    /**
     * With no parcelled Source, onCreate treats the channel as subscribed, because there is
     * nothing to write to the database, and the add button is not shown.
     */
    private boolean subscribed = false;

    /**
     * Raised by markNeedsRefresh and consumed once by onRestart.
     */
    private boolean needsRefresh = false;

    /**
     * Identify the article to reload in onRestart; the row at articlePosition must still have that
     * id and type or nothing is replaced.
     */
    private long articleId;
    private int articleType;
    private int articlePosition;

    private ArticleItemViewAdapter articleAdapter;
    private ArrayList<Article> articles;

    private AdapterInnerItemClickListener itemClickListener = new ChannelDetailsItemClickListener(this);

    /**
     * True only after this screen inserted the subscription; finish turns it into RESULT_OK.
     */
    private boolean subscriptionChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sourceId = intent.getIntExtra("app_source_id", -1);
        sourceName = intent.getStringExtra("app_source_name");
        sourceIcon = intent.getStringExtra("app_source_icon");
        source = intent.getParcelableExtra("app_source");
        subscribed = intent.getBooleanExtra("app_source_subscibe", false);

        if (source == null) {
            subscribed = true;
        }
        // A negative id, including the -1 default for a missing extra, ends the screen before any
        // layout is set.
        if (sourceId < 0) {
            finish();
            if (CommonParam.DEBUG)
                Log.w("AbsArticleListActivity", "bad source Id:" + sourceId);
        } else {
            setContentView(R.layout.activity_channel_details);
            footerView = (CommonFooterView) findViewById(R.id.nav_bar);
            footerView.addFromLeft(R.drawable.btn_back);
            // The add button appears only for an unsubscribed channel.
            if (!subscribed) {
                footerView.addFromRight(R.drawable.add_source);
            }
            footerView.addFromRight(R.drawable.btn_top);
           
            footerView.setOnNavClickListener(this);

            articleAdapter = new ArticleItemViewAdapter(getArticleReadHistory());
            articles = new ArrayList<Article>();
            // The same list object goes to the adapter and to init, so onDataChanged only has to
            // notify the adapter.
            articleAdapter.setData(articles, false);
            articleAdapter.setOnItemClickListener(itemClickListener);
            listView = (PullToRefreshListView) findViewById(R.id.list_view);
            listView.addImageTitleView(getApplicationContext(), sourceName,sourceIcon);
            listView.getRefreshableView().setAdapter(articleAdapter);
     
            init(listType, sourceId, listView, articles, -1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (needsRefresh) {
            // Example: articlePosition 4 holding id 77 and type 1 is swapped for the fetched copy;
            // an out-of-range position, a null fetch or a mismatch leaves the list as it was.
            needsRefresh = false;
            Article article = ArticleProvider.getInstance().getArticle(this,
                    articleId, articleType);
            if (articles != null && article != null) {
                if (articlePosition >= 0 && articles.size() > articlePosition) {
                    Article temp = articles.get(articlePosition);
                    if (temp != null && temp.getId() == article.getId()
                            && temp.getType() == article.getType()) {
                        articles.remove(articlePosition);
                        articles.add(articlePosition, article);
                    }
                }
            }
        }
    }

    @Override
    protected void onReadHisotryChangedOnRestart() {
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDataChanged(List<Article> pool) {
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getLoadMoreUrl(String param1, int param2) {
        // Load-more passes its string argument as the fourth argument of getArticles, refresh
        // passes it as the third, and the initial load passes neither.
        return ServerAPI.getArticles(this, sourceId, null, param1, param2);
    }

    @Override
    protected String getRefreshUrl(String param1, int param2) {
        return ServerAPI.getArticles(this, sourceId, param1, null, param2);
    }

    @Override
    protected String getInitLoadUrl(int param) {
        String url = ServerAPI.getArticles(this, sourceId, null, null, param);
        LogUtil.i("详情页", url);
        return url;
    }

    @Override
    public int loadListAd(AdLoader.Callback callback) {
        // Each ad method returns the slot number it requested: 3 for list ads, 7 for finger ads.
        AdLoader.getInstance().loadAd(this, callback, 3, sourceId);
        return 3;
    }

    @Override
    protected int loadFingerAd(AdLoader.Callback callback) {
        AdLoader.getInstance().loadAd(this, callback, 7, sourceId);
        return 7;
    }

    public static ArrayList<Article> getArticles(ChannelDetailsActivity holder) {
        return holder.articles;
    }

    public static int getSourceId(ChannelDetailsActivity holder) {
        return holder.sourceId;
    }

    public static String getSourceName(ChannelDetailsActivity holder) {
        return holder.sourceName;
    }

    public static String getSourceIcon(ChannelDetailsActivity holder) {
        return holder.sourceIcon;
    }

    public static int getListType(ChannelDetailsActivity holder) {
        return holder.listType;
    }

    public static void markNeedsRefresh(ChannelDetailsActivity holder) {
        holder.needsRefresh = true;
    }

    public static void setArticleId(ChannelDetailsActivity holder, long articleId) {
        holder.articleId = articleId;
    }

    public static void setArticleType(ChannelDetailsActivity holder, int articleType) {
        holder.articleType = articleType;
    }

    public static void setArticlePosition(ChannelDetailsActivity holder, int position) {
        holder.articlePosition = position;
    }

    @Override
    public void onItemClick(View item, int position, CommonFooterView footerView) {
    	switch(position){
    	
    	case R.drawable.add_source:
    		// The database insert happens at most once, and the add button is hidden whichever
    		// branch runs.
    		if(!subscribed && source != null){
    			MookerDB.addSourceId(getContentResolver(), source.getSourceId(),
    					source.getCatalogId(), source.getType(), Utils.boolToInt(source.isAd()), source.getName(),
    					source.getIcon());
    			Toast.makeText(this, R.string.subscribed, Toast.LENGTH_SHORT).show();
    			subscribed = true;
    			subscriptionChanged = true;
    		}
    		this.footerView.changeNavChildVisiable(R.drawable.add_source, false);
    		break;
    	case R.drawable.btn_back:
    		finish();
    		break;
    	case R.drawable.btn_top:
            // Ignored while refreshing; an empty adapter only gets a layout request in place of
            // selecting row 0.
            if (!listView.isRefreshing()) {
                ListView lv = listView.getRefreshableView();
                if (lv != null) {
                    ListAdapter adapter = lv.getAdapter();
                    if (adapter == null || adapter.getCount() <= 0) {
                        lv.requestLayout();
                    } else {
                        lv.setSelection(0);
                    }
                }
            }
    		
    	
    	}
    }

	@Override
	public void finish() {
		// Only a subscription made on this screen returns RESULT_OK, which makes the catalog
		// screen reread subscribed ids and queue a change.
		if(subscriptionChanged){
			setResult(RESULT_OK);
		}else{
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}
}
