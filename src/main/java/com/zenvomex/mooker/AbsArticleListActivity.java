/*
 * Drives a paged, pull-to-refresh article list. A subclass supplies the list view, the backing
 * list and the request URLs through init, and is told of list changes through onDataChanged.
 * Start-up either loads from the local article store or, without caching, sends the initial
 * network request directly. Pull-down sends a refresh request, and reaching the end sends a
 * load-more request built from the stored next-article id. Requests are keyed by their request
 * type, a type already in flight is not sent again, and list ads from the ad loader are spliced
 * into the same list.
 */
package com.zenvomex.mooker;

import android.content.Context;
import android.util.Log;

import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.ArticlesRawResultSimple;
import com.zenvomex.mooker.model.ArticlesResult;
import com.zenvomex.mooker.model.ArticlesResultSimple;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdFingerArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.ArticleReadHistory;
import com.zenvomex.mooker.provider.RawArticleCursor;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.FingerAdPanel;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ArticleListReceiver;
import unnamed.ArticleListSnapshot;
import unnamed.ArticleLoadThread;

/**
 * A subclass must call init once its list view exists and before any refresh or load-more
 * callback, because every request path reads listView, pageSize and the ids set there.
 */
public abstract class AbsArticleListActivity extends BaseActivity implements AdLoader.Callback, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener {
    public static final String TAG = "AbsArticleListActivity";

    /**
     * 文章列表的数据源
     */
    private List<Article> articles = null;

    /**
     * 缓存文章id
     */
    private HashSet<Long> articleIds = new HashSet<Long>();

    /**
     * 数据库管理对象
     */
    private ArticleProvider articleProvider = null;
    /**
     * 上下文引用
     */
    private Context context = null;
    /**
     * 记录请求的id，当使用{@link #startRequest(String, int)}请求的时候缓存请求id，对于缓存的请求id，在忽略重复请求的功能上会不发送重复请求
     */
    private HashSet<Integer> runningRequestIds = new HashSet<Integer>();

    /**
     * 列表控件数据变更的原因 - 未知原因
     */
    public static final int DATA_CHANGED_CAUSE_UNKOWN = -1;

    /**
     * 列表控件数据变更的原因 - 下拉刷新
     */
    public static final int DATA_CHANGED_CAUSE_REFRESH = 0;

    /**
     * 列表控件数据变更的原因 - 上拉加载
     */
    public static final int DATA_CHANGED_CAUSE_LOAD_MORE = 1;
    /**
     * 列表控件数据变更的原因 - 首次初始化数据，通过网络请求拿到数据
     */
    public static final int DATA_CHANGED_CAUSE_INIT_FROM_NET = 2;

    /**
     * 列表控件数据变更的原因 - 首次初始化数据，非通过网络请求、而是通过本地数据库缓存数据
     */
    public static final int DATA_CHANGED_CAUSE_INIT_FROM_CACHE = 3;

    /**
     * 列表控件数据变更的原因 - 插入列表广告
     */
    public static final int DATA_CHANGED_CAUSE_INSERT_AD = 4;

    /**
     * 关联UI组件：文章列表控件
     */
    private PullToRefreshListView listView;

    /**
     * 每次请求的条数
     */
    private int pageSize;

    /**
     * 数据源id
     */
    private long sourceId;
    /**
     * 分类id
     */
    private int categoryId;

    /**
     * 请求方式：初次获取数据
     */
    final protected int REQUEST_INIT_LOAD = 0;

    /**
     * 请求方式：刷新数据
     */
    final protected int REQUEST_REFRESH_LOAD = 1;

    /**
     * 请求方式：加载更多数据
     */
    final protected int REQUEST_LOAD_MORE = 2;

    /**
     * 下一页的起始文章id，用于从服务端加载更多时的参数
     */
    private String nextArticleId = null;

    /**
     * 响应数据
     */
    private ConnectionHelper.RequestReceiver requestReceiver = new ArticleListReceiver(this);

    /**
     * 查询快照
     */
    private ArticleListSnapshot querySnapshotListener = null;

    /**
     * 微博过滤规则
     */
    private WeiboRules weiboRules = null;

    /**
     * Created on the first finger ad and reused afterwards; window attach and detach events are
     * forwarded to it only once it exists.
     */
    private FingerAdPanel fingerAdPanel;
    /**
     * Kept even while no panel exists, so a panel created later in onAdReturn starts with the
     * current attach state.
     */
    private boolean attachedToWindow = false;
    /**
     * 缓存的学习记录最后一次刷新时间
     */
    private long lastReadHistoryUpdateTime;

    /**
     * 列表广告请求
     */
    private int listAdRequestId = -1;
    /**
     * 手指悬停广告请求
     */
    private int fingerAdRequestId = -1;

    /**
     * 首次的列表数据是否加载完成
     */
    private boolean dataLoaded = false;


    /**
     * The ads last inserted into articles, kept so the next list ad batch can take them out before
     * inserting its own.
     */
    private ArrayList<AdArticle> adArticles;


    public AbsArticleListActivity() {
        super();
    }

    /**
     * Stores the list setup and starts the first load. The caller's list object is kept by
     * reference, so every later change in this class is made in place on it.
     */
    protected final void init(int categoryId, long sourceId, PullToRefreshListView listView, List<Article> articles, int pageSize) {
        this.context = AbsArticleListActivity.this;
        this.categoryId = categoryId;
        this.sourceId = sourceId;
        this.listView = listView;
        this.articles = articles;
        this.pageSize = pageSize;

        // A non-positive page size falls back to 21. For example, init with pageSize 0 makes each
        // request ask for 21 items and sets the auto load-more threshold to 21 as well.
        if (this.pageSize <= 0) {
            this.pageSize = 21;
        }

        // Registers this activity for both pull directions. Those callbacks build URLs from
        // pageSize, so it must already be set here.
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        // 设置数据小于每次拉取的数目，禁用上拉加载更多
        listView.setAutoLoadMoreMinItemCount(this.pageSize);

        // Fetched before the cache branch below, since loadFromCache and getNextArticleId both
        // read the provider.
        articleProvider = ArticleProvider.getInstance();

        if (CommonParam.DEBUG) {
            logMessage("start first init page list data isNeedSupportCache:" + isSupportCache());
        }

        // With caching, loading starts from the local store. Without it, the refresh header is
        // shown and the initial page is requested straight away.
        if (isSupportCache()) {
            startCacheLoad();
        } else {
            listView.setRefreshingAuto(context);
            startRequest(getInitLoadUrl(this.pageSize), REQUEST_INIT_LOAD);
        }

        // Registered with the provider here and removed in onDestroy, so the two steps must stay
        // paired.
        if (supportQuerySnapshot()) {
            querySnapshotListener = new ArticleListSnapshot(this, (byte) 0);
            articleProvider.addQeurySnapshot(querySnapshotListener);
            if (CommonParam.DEBUG) {
                logMessage("addQeurySnapshot#" + querySnapshotListener + "#" + hashCode());
            }
        }
        // Stored so onAdReturn can tell a finger ad response from a list ad response. The default
        // loadFingerAd returns -1.
        fingerAdRequestId = loadFingerAd(this);
        ModelUtility.checkBg(findViewById(R.id.btnSubscribe));
    }

    /**
     * Static accessors like this one take the activity explicitly and return its private fields
     * directly; the list and sets they return are the live objects.
     */
    public static PullToRefreshListView getListView(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.listView;
    }

    public static List getArticles(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.articles;
    }

    public static void setWeiboRules(AbsArticleListActivity absArticleListActivity, WeiboRules weiboRules) {
        absArticleListActivity.weiboRules = weiboRules;
    }

    public static ArticleProvider getArticleProvider(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.articleProvider;
    }

    public static long getSourceId(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.sourceId;
    }

    public static int getCategoryId(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.categoryId;
    }

    public static Context getContext(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.context;
    }

    @Override
    protected void onDestroy() {
        // 解绑快照监听
        if (querySnapshotListener != null) {
            // Unregisters before super.onDestroy, so the provider is no longer registered with
            // this activity's listener once teardown proceeds.
            articleProvider.removeQuerySnapshot(querySnapshotListener);
            if (CommonParam.DEBUG) {
                logMessage("removeQuerySnapshot#" + querySnapshotListener + "#" + hashCode());
            }
        }
        super.onDestroy();
    }

    public ArticleReadHistory getArticleReadHistory() {
        return ArticleReadHistory.getInstance(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Compares the time saved in onPause with the current history time. Any difference means
        // the history changed while the activity was in the background, and it triggers
        // onReadHisotryChangedOnRestart.
        if (lastReadHistoryUpdateTime != getArticleReadHistory().getLastUpdateTime()) {
            if (CommonParam.DEBUG) {
                logMessage("#onRestart and find lastRecordModify changed notify onReadHisotryChangedOnRestart()");
            }
            onReadHisotryChangedOnRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured on every pause to give onRestart a baseline. Android always pauses an activity
        // before it can be stopped and restarted.
        lastReadHistoryUpdateTime = getArticleReadHistory().getLastUpdateTime();
    }

    /**
     * 在重新启动的时候，检测到学习记录发生变化时，通过此回调通知
     */
    protected void onReadHisotryChangedOnRestart() {

    }

    /**
     * 是否支持缓存。默认支持
     *
     * @return
     */
    public boolean isSupportCache() {
        return true;
    }

    /**
     * 是否支持快照，默认支持
     *
     * @return
     */
    protected boolean supportQuerySnapshot() {
        return true;
    }

    /**
     * 本地缓存是否过期。默认30分钟前的缓存是过期的
     *
     * @param lastRefreshTime
     * @return
     */
    protected boolean isCacheExpire(long lastRefreshTime) {
        // The cache counts as expired when more than 30 * 60 * 1000 = 1,800,000 ms have passed. A
        // refresh 1,800,001 ms ago is expired, one exactly 1,800,000 ms ago is not, and a zero
        // time is always expired.
        return System.currentTimeMillis() - lastRefreshTime > 30 * 60 * 1000;
    }

    protected CacheExpireDispose getCacheExpireDispose() {
        // Only delete_and_do_refresh changes behaviour in loadFromCache. Any other value keeps the
        // stale entries on screen.
        return CacheExpireDispose.show_and_do_refresh;
    }

    /**
     * 数据变化通知。当{@link AbsArticleListActivity#articles} 中的数据变化时，列表控件需要整体刷新时，通过此回调通知
     * 列表数据有改变，强制触发列表控件刷新。
     *
     * @param articles
     * @deprecated see {@link #onDataChanged(java.util.List, int)}
     */
    @Deprecated
    protected void onDataChanged(List<Article> articles) {
    }

    /**
     * @param articles 数据源
     * @param cause    数据改变的原因见：
     *                 <ul>
     *                 <li>{@link #DATA_CHANGED_CAUSE_UNKOWN}
     *                 <li>{@link #DATA_CHANGED_CAUSE_REFRESH}
     *                 <li>{@link #DATA_CHANGED_CAUSE_LOAD_MORE}
     *                 <li>{@link #DATA_CHANGED_CAUSE_INIT_FROM_NET}
     *                 <li>{@link #DATA_CHANGED_CAUSE_INIT_FROM_CACHE}
     *                 <li>{@link #DATA_CHANGED_CAUSE_INSERT_AD}
     *                 </ul>
     */
    protected void onDataChanged(List<Article> articles, int cause) {
        // Forwards to the deprecated overload by default, so subclasses that override only the old
        // one are still notified, though without the cause.
        onDataChanged(articles);
    }

    public static void dispatchDataChanged(AbsArticleListActivity absArticleListActivity, List articles, int cause) {
        // Goes through applyArticles so the id set is rebuilt before the subclass sees the new
        // list.
        absArticleListActivity.applyArticles(articles, cause);
    }


    private void applyArticles(List<Article> articles, int cause) {
        // Clearing first makes the id set match exactly the list being applied. A null or empty
        // list leaves the set empty, null entries are skipped, and duplicate ids collapse into one
        // entry. countNewArticles relies on this set.
        articleIds.clear();

        if (articles != null && articles.size() > 0) {
            for (Article article : articles) {
                if (article != null) {
                    articleIds.add(article.getId());
                }
            }
        }

        onDataChanged(articles, cause);
    }

    /**
     * Returns the live set, so code outside this class can change which request types count as
     * running. This class itself only ever adds to it.
     */
    public static HashSet getRunningRequestIds(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.runningRequestIds;
    }

    /**
     * 请求数据
     *
     * @param url
     * @param requestId
     */
    private void startRequest(String url, int requestId) {
        // A null or empty URL is not sent and goes to onInvalidURLAbortRequest instead.
        if (url != null && url.length() > 0) {
            // 忽略重复请求
            if (runningRequestIds.contains(requestId)) {
                if (CommonParam.DEBUG) {
                    logMessage("the same http request is running,so abort the repeat request.requestId:" + requestId);
                }
            } else {

                // The id is recorded after the request is handed to the connection, together with
                // the shared receiver.
                getConnection().httpGet(url, requestId, requestReceiver);

                runningRequestIds.add(requestId);
            }
        } else {
            if (CommonParam.DEBUG) {
                logMessage("invalid url:" + url);
            }
            onInvalidURLAbortRequest(url, requestId);
        }
    }

    /**
     * <li>创建请求的url 如果url无效，通过此回调通知。允许无效url时：可以在此回调内操作。
     * <ul>例如{@link #REQUEST_REFRESH_LOAD}刷新动作，在刷新完成时将列表的上方刷新控件恢复收起状态
     *
     * @param url       创建请求的url ,可能为null
     * @param requestId 请求id
     */
    protected void onInvalidURLAbortRequest(String url, int requestId) {
        // Collapses the refresh header so it does not keep spinning when no request was sent to
        // close it.
        PullToRefreshListView _articlelist = this.listView;
        if (_articlelist != null) {
            _articlelist.onRefreshComplete();
        }
    }

    /**
     * 获取初次加载所请求的url
     *
     * @param initPageSize 初次加载的页大小
     * @return
     */
    protected abstract String getInitLoadUrl(int initPageSize);


    /**
     * Receives getSinceArticleId, which is null by default, and the page size. Returning null or
     * empty aborts the refresh through onInvalidURLAbortRequest.
     */
    protected abstract String getRefreshUrl(String lastArticleId, int initPageSize);

    public WeiboRules getWeiboRules() {
        return weiboRules;
    }

    /**
     * Receives the next-article id from getNextArticleId, which may be null if none has ever been
     * stored.
     */
    protected abstract String getLoadMoreUrl(String lastArticleId, int targetPageSize);

    @Override
    public final void onLoadMore() {
        // With no next id yet, the load is sent as an initial load. Its result then maps to
        // DATA_CHANGED_CAUSE_INIT_FROM_NET, and it is dropped if an initial request is already
        // running.
        String lastArticleId = getNextArticleId();
        String loadMoreUrl = getLoadMoreUrl(getNextArticleId(), pageSize);
        if (lastArticleId == null) {
            startRequest(loadMoreUrl, REQUEST_INIT_LOAD);
        } else {
            startRequest(loadMoreUrl, REQUEST_LOAD_MORE);
        }
    }

    @Override
    public final void onRefresh() {
        final String refreshUrl = getRefreshUrl(getSinceArticleId(), pageSize);
        startRequest(refreshUrl, REQUEST_REFRESH_LOAD);
    }


    /**
     * Returns -1 by default. loadFromCache stores the returned id in listAdRequestId so that
     * onAdReturn can match responses to it.
     */
    public int loadListAd(AdLoader.Callback callback) {
        return -1;
    }

    protected int loadFingerAd(AdLoader.Callback callback) {
        return -1;

    }

    /**
     * 从服务端更新文章时，服务端会返回下次请求所使用的文章id，因此需要在解析完成后通知这里做更新
     *
     * @param nextArticleId
     */
    public static String saveNextArticleId(AbsArticleListActivity absArticleListActivity, String nextArticleId) {
        // Keeps the id the server returned in memory and, when caching is on, also writes it to
        // the provider for this category and source.
        return absArticleListActivity.updateNextArticleId(nextArticleId, true);
    }

    private String updateNextArticleId(String nextArticleId, boolean needSave) {
        // The field is set before persisting, so memory holds the new value even when caching is
        // off.
        this.nextArticleId = nextArticleId;
        if (needSave && isSupportCache()) {
            articleProvider.updateNextArticleId(this, categoryId, sourceId, this.nextArticleId);
        }

        return this.nextArticleId;
    }

    /**
     * 获取下一页的起始id，用于从服务端加载更多时的参数
     *
     * @return
     */
    protected String getNextArticleId() {
        // 首次加载，从本地缓存获取，作为刷新和加载更多操作时的请求参数
        if (nextArticleId == null && isSupportCache()) {
            // 首次检索本地缓存
            nextArticleId = updateNextArticleId(articleProvider.getNextArticleId(this, categoryId, sourceId), false);
        }
        // Reads the stored id lazily on first use, with needSave false so the value just read is
        // not written back. If the store has none either, the field stays null and the next call
        // queries the store again.
        return nextArticleId;
    }


    /**
     * 获取该子分类中发布时间在该文章之后的文章。
     *
     * @return
     */
    protected String getSinceArticleId() {
        // The default null is passed straight to getRefreshUrl.
        return null;
    }

    public static void refreshLoadMoreEnable(AbsArticleListActivity absArticleListActivity, int getArticleCount) {
        absArticleListActivity.updateLoadMoreEnable(getArticleCount);
    }

    private void updateLoadMoreEnable(int getArticleCount) {
        // Load more is enabled only when the last batch filled a page and a next id exists. With
        // pageSize 21, a count of 21 and a non-null id enables it, while 20 items or a null id
        // disables it.
        if (getArticleCount >= pageSize && nextArticleId != null) {
            listView.setLoadMoreEnable(true);
        } else {
            listView.setLoadMoreEnable(false);
        }
    }

    /**
     * 在列表分析完成之后调用该方法
     *
     * @param arResult
     * @param requestType
     */
    public void onParseArticleFinish(ArticlesResult arResult, int requestType) {

    }

    /**
     * 将请求方式转换为列表数据变更的原因
     */
    public static int mapRequestId(int requestId) {
        // Request ids that match no case stay -1, the value of DATA_CHANGED_CAUSE_UNKOWN; for
        // example mapRequestId(2) gives DATA_CHANGED_CAUSE_LOAD_MORE. The case labels are literal
        // values because the REQUEST_ constants are instance fields and cannot be read from this
        // static method.
        int datachangedCause = -1;
        switch (requestId) {
            case 1: // REQUEST_REFRESH_LOAD
                datachangedCause = DATA_CHANGED_CAUSE_REFRESH;
                break;
            case 2: // REQUEST_LOAD_MORE
                datachangedCause = DATA_CHANGED_CAUSE_LOAD_MORE;
                break;
            case 0: // REQUEST_INIT_LOAD
                datachangedCause = DATA_CHANGED_CAUSE_INIT_FROM_NET;
                break;
        }
        return datachangedCause;
    }

    @Override
    public void onDetachedFromWindow() {

        // Updated even when no panel exists yet, so a panel created later starts with the right
        // state.
        attachedToWindow = false;
        if (fingerAdPanel != null) {
            fingerAdPanel.onDetachedFromWindow();
        }
    }

    @Override
    public void onAttachedToWindow() {
        attachedToWindow = true;
        if (fingerAdPanel != null) {
            fingerAdPanel.onAttachedToWindow();
        }
    }

    public static void setListAdRequestId(AbsArticleListActivity absArticleListActivity, int listAdRequestId) {
        absArticleListActivity.listAdRequestId = listAdRequestId;
    }

    @Override
    public final void onAdReturn(ArrayList<AdArticle> adArticles, int requestId, int sourceId) {
        // A null or empty ad list is ignored, which leaves any previously inserted ads in place.
        if (adArticles != null && adArticles.size() > 0) {
            if (requestId == listAdRequestId) {
                int lastAddCount = this.adArticles == null ? 0 : this.adArticles.size();
                int currAddCount = adArticles == null ? 0 : adArticles.size();
                if (currAddCount > 0) {
                    int articleCount = articles.size();
                    // The previous batch is removed first, so successive batches do not pile up.
                    // Removal is skipped when the list is empty.
                    if (lastAddCount > 0 && articleCount > 0) {
                        // remove the last ads
                        for (AdArticle ar : this.adArticles) {
                            articles.remove(ar);
                        }
                    }
                    // Each position is checked against the size after removal, and that size is
                    // not updated as ads go in. With 10 articles, an ad at position 3 lands at
                    // index 3, one at 15 or -1 goes to index 0, and each insert shifts the items
                    // after it down.
                    articleCount = articles.size();
                    for (AdArticle article : adArticles) {
                        // add the curr ads
                        if (article != null) {
                            int position = article.getExceptListPosition();
                            if (position >= 0 && position < articleCount) {
                                articles.add(position, article);
                            } else {
                                articles.add(0, article);
                            }
                        }
                    }
                    // Remembers this batch for removal next time, then notifies with
                    // DATA_CHANGED_CAUSE_INSERT_AD after the id set is rebuilt.
                    this.adArticles = adArticles;
                    applyArticles(articles, DATA_CHANGED_CAUSE_INSERT_AD);
                }
            } else if (requestId == fingerAdRequestId) {
                // Only the first returned item is used, and only when it is a finger ad. The panel
                // is built once and then receives each new ad.
                AdArticle article = adArticles.get(0);
                if (article instanceof AdFingerArticle) {
                    if (fingerAdPanel == null) {
                        fingerAdPanel = new FingerAdPanel(getWindow(), this);
                    }
                    // The attach state is applied before the ad is set and shown, so tryShow sees
                    // the current window state.
                    fingerAdPanel.setAttacheToWindowState(attachedToWindow);
                    fingerAdPanel.setFingerAd((AdFingerArticle) article);
                    fingerAdPanel.tryShow();
                }
            }
        }
    }

    /**
     * Chosen through getCacheExpireDispose and consulted only when loadFromCache finds a
     * non-empty, expired cache.
     */
    public enum CacheExpireDispose {
        /**
         * 缓存过期后，显示并且还执行刷新操作
         */
        show_and_do_refresh,
        /**
         * 直接删除过期缓存
         */
        delete_and_do_refresh,
    }

    /**
     * Does nothing when init was given a null list. Otherwise the list is emptied in place and
     * reloaded from the local store.
     */
    protected void reloadDataFromDatabaseCache() {
        if (articles != null) {
            articles.clear();
            startCacheLoad();
        }
    }

    /**
     * 从本地数据库异步加载文章列表
     */
    private void startCacheLoad() {
        // Shows the refresh header before the background load. In loadFromCache the header is
        // collapsed only when no network request was started there.
        listView.setRefreshingAuto(context);
        new ArticleLoadThread(this, (byte) 0).start();
    }


    /**
     * This class never reads the flag itself; it is only written and read through these two static
     * helpers.
     */
    public static void setDataLoaded(AbsArticleListActivity absArticleListActivity, boolean dataLoaded) {
        absArticleListActivity.dataLoaded = dataLoaded;
    }


    public static boolean isDataLoaded(AbsArticleListActivity absArticleListActivity) {
        return absArticleListActivity.dataLoaded;
    }

    /**
     * Applies a cached list. The next id and weibo rules come from the cache without being written
     * back. An empty cache falls back to an initial network request, while a non-empty one is
     * shown, deleted or refreshed depending on its age.
     */
    public static void loadFromCache(AbsArticleListActivity absArticleListActivity, List cacheList, WeiboRules cacheWeiboRules, String cacheNextArticleId) {
        boolean isNeedRefresh = true;

        absArticleListActivity.updateNextArticleId(cacheNextArticleId, false);
        absArticleListActivity.weiboRules = cacheWeiboRules;

        int cacheSize = cacheList == null ? 0 : cacheList.size();
        // isNeedRefresh is cleared whenever a network request is started here, so the header stays
        // open until that request finishes.
        if (cacheSize <= 0) {
            absArticleListActivity.startRequest(absArticleListActivity.getInitLoadUrl(absArticleListActivity.pageSize), absArticleListActivity.REQUEST_INIT_LOAD);
            isNeedRefresh = false;
            if (CommonParam.DEBUG) {
                logMessage("Database cache size 0, and post net request");
            }
        } else {
            long lastRefreshTime = absArticleListActivity.articleProvider.getLastUpdateTime(absArticleListActivity, absArticleListActivity.categoryId, absArticleListActivity.sourceId);
            absArticleListActivity.listView.setRefreshTime(lastRefreshTime);
            if (CommonParam.DEBUG) {
                logMessage("Database cache size:" + cacheSize);
            }

            // Empties the shown list in place before either branch refills it.
            absArticleListActivity.articles.clear();

            if (absArticleListActivity.isCacheExpire(lastRefreshTime)) {
                switch (absArticleListActivity.getCacheExpireDispose()) {
                    // With delete_and_do_refresh the list stays empty. applyArticles below still
                    // runs with DATA_CHANGED_CAUSE_INIT_FROM_CACHE, because cacheSize counts the
                    // cached list rather than the shown one.
                    case delete_and_do_refresh:
                        // delete
                        absArticleListActivity.articleProvider.delArtcile(absArticleListActivity, absArticleListActivity.categoryId, absArticleListActivity.sourceId);
                        break;
                    default:
                        // just show
                        absArticleListActivity.articles.addAll(cacheList);
                        break;
                }
                // When offline, the expired entries stay visible, or the list stays empty after a
                // delete, and the header is collapsed at the end.
                if (Utils.isNetworkAvailable(absArticleListActivity)) {
                    isNeedRefresh = false;

                    // refresh again
                    absArticleListActivity.startRequest(absArticleListActivity.getRefreshUrl(absArticleListActivity.getSinceArticleId(), absArticleListActivity.pageSize), absArticleListActivity.REQUEST_REFRESH_LOAD);
                }
                if (CommonParam.DEBUG) {
                    logMessage("Database cache size:" + absArticleListActivity.articles.size() + " but data is overdue,It will refresh from net now  getCacheExpireDispose():"
                            + absArticleListActivity.getCacheExpireDispose());
                }
            } else {
                absArticleListActivity.articles.addAll(cacheList);

                // List ads are requested only for a fresh cache.
                absArticleListActivity.listAdRequestId = absArticleListActivity.loadListAd(absArticleListActivity);
            }
        }

        // Articles for which isTop is true are not counted, and counting uses cacheList even after
        // a delete. With pageSize 21, a cache of 23 that contains 3 such articles counts 20, which
        // disables load more.
        int cacheNetcountSize = 0;
        if (cacheSize > 0 && cacheList != null) {
            for (Article article : (List<Article>) cacheList) {
                if (article != null && !article.isTop()) {
                    cacheNetcountSize++;
                }
            }
        }
        absArticleListActivity.updateLoadMoreEnable(cacheNetcountSize);

        if (cacheSize > 0) {
            absArticleListActivity.applyArticles(absArticleListActivity.articles, DATA_CHANGED_CAUSE_INIT_FROM_CACHE);
        }
        // The header is collapsed only when no network request was started above.
        if (isNeedRefresh) {
            absArticleListActivity.listView.onRefreshComplete();
        }
    }

    /**
     * Counts non-null articles whose id is missing from the last applied list. If ids 1, 2 and 3
     * are shown, a batch with ids 3, 4 and 5 counts 2, and a new id repeated within the batch is
     * counted each time.
     */
    public static int countNewArticles(AbsArticleListActivity absArticleListActivity, List articles) {
        int count = 0;
        if (articles != null && articles.size() > 0) {
            for (Article article : (List<Article>) articles) {
                if (article != null && !absArticleListActivity.articleIds.contains(article.getId())) {
                    count++;
                }
            }
        }
        return count;
    }

    public static void saveCache(AbsArticleListActivity absArticleListActivity, String responseContent) {
        if (CommonParam.DEBUG) {
            logMessage("try start save cache..." + "isNeedSupportCache:" + absArticleListActivity.isSupportCache());
        }
        if (absArticleListActivity.isSupportCache()) {
            // parse again for fetching the raw data
            ArticlesRawResultSimple holder = new ArticlesRawResultSimple();
            // The response is parsed again to get the raw rows for storage. Nothing is saved if
            // the parse returns null or reports failure.
            Result<ArticlesResultSimple> arResult = JsonParser.getInstance().parseRawArticles(responseContent, holder);
            if (arResult != null && arResult.isSuccess()) {
                RawArticleCursor rawArticleCursor = holder.getRawArticleCursor();
                // save the article list and weibo rules
                if (rawArticleCursor != null) {
                    ArticleProvider provider = ArticleProvider.getInstance();
                    // Articles are written only when the cursor has rows, but weibo rules are
                    // still stored when present. Both are scoped to this category and source.
                    if (rawArticleCursor.getCount() > 0) {
                        provider.addArticleList(absArticleListActivity, rawArticleCursor, absArticleListActivity.categoryId, absArticleListActivity.sourceId);
                    }
                    String weiboRules = holder.getWeiboRulesJson();
                    if (weiboRules != null) {
                        provider.addOrUpdateWeiboRules(absArticleListActivity, weiboRules, absArticleListActivity.categoryId, absArticleListActivity.sourceId);
                    }
                }
            }
            if (CommonParam.DEBUG) {
                logMessage("end save cache");
            }
        }
    }

    /**
     * 更新刷新页面时间
     */
    public static void updateRefreshTime(AbsArticleListActivity absArticleListActivity) {
        // The update time is stored only when caching is on, but the header label is set to the
        // current time either way.
        if (absArticleListActivity.isSupportCache()) {
            absArticleListActivity.articleProvider.updateUpdateTime(absArticleListActivity, absArticleListActivity.categoryId, absArticleListActivity.sourceId);
        }
        absArticleListActivity.listView.setRefreshTime(System.currentTimeMillis());
    }


    /**
     * Unlike the guarded calls elsewhere in this class, this writes to the log regardless of
     * CommonParam.DEBUG.
     */
    public static void debugLog(Object value) {
        logMessage(value);
    }

    private static void logMessage(Object msg) {
        // Concatenating with an empty string turns a null message into the text null before it is
        // passed to Log.d.
        Log.d(TAG, "" + msg);
    }
}
