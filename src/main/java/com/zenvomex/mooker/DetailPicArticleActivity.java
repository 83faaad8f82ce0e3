/*
 * Shows one or more picture articles in a swipeable pager, with a footer bar for going back,
 * changing text size, opening the original page, sharing, toggling a favorite and scrolling to the
 * top. onCreate builds the article list from the intent alone or from a provider group, then hands
 * it to the adapter. Viewpoint data is kept per pager position in viewpointsByPage and is updated
 * from child-activity results and agree requests. A finger ad is requested once per source within
 * a task, tracked in static fields that outlive single instances. Helper listeners in another
 * package reach the private state through the static accessors.
 */
package com.zenvomex.mooker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenvomex.mooker.adapter.PicArticleAdapter;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdFingerArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.model.article.VideoArticle;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.FingerAdPanel;
import com.zenvomex.mooker.widget.ShareDialog;
import com.zenvomex.mooker.widget.ViewPointView;
import com.zenvomex.mooker.widget.WaitingDialog;
import com.zenvomex.mooker.widget.WeiboDialog;
import com.zenvomex.mooker.widget.pageview.MultiPageView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DetailPicPrimaryItemListener;
import unnamed.DetailPicArticleClickListener;
import unnamed.DetailPicArticleAdCallback;
import unnamed.ViewpointsLoadReceiver;
import unnamed.ViewpointsRefreshReceiver;
import unnamed.AgreeWeiboResultReceiver;
import unnamed.WeiboLoginCallback;
import unnamed.ShareDialogClickListener;

/**
 * Receives the finger ad requested in onCreate with operation type 8 through onAdReturn, and the
 * footer clicks through onItemClick, which switches on the drawable id each item was added with.
 */
public class DetailPicArticleActivity extends BaseActivity implements AdLoader.Callback, CommonFooterView.OnNavClickListener
{
    /**
     * Article from the "app_article" extra; it is always in the paged list, inserted at index 0
     * when a group list does not contain it.
     */
    private Article initialArticle;
    private String viewpointName;
    private String viewpointText;
    private Article favoriteArticle;
    /**
     * Request codes that onActivityResult compares against to tell a new-viewpoint result from an
     * all-viewpoints result.
     */
    private int viewpointRequestCode = 1000;
    private int agreeRequestCode = 2000;
    private MultiPageView pager;

    private WeiboRules weiboRules;
    ShareDialog shareDialog;
    private ProgressDialog waitingDialog;
    private String logTag = "DetailPicArticleActivity";
    /**
     * Stays -1 when the intent has no source id; the ad loads check it before requesting.
     */
    private int sourceId = -1;
    private long subjectId;
    private WeiboDialog weiboDialog;
    private CommonFooterView footerView;
    private FingerAdPanel fingerAdPanel;
    /**
     * Summaries built for weibo posts are cut to this many characters.
     */
    private int maxSummaryLength = 140;
    /**
     * Intent defaults; if either extra comes back as its default, the activity shows only the
     * initial article.
     */
    private int defaultCategoryId = -2, defaultGroupId = -1;

    private Viewpoint currentViewpoint;

    private int defaultTextSize = 20;

    private AdArticle adArticle;
    private boolean initialized = false;
    /**
     * Static so the record survives across instances; a new task id clears loadedSourceIds before
     * it is consulted.
     */
    private static int activeTaskId = -1;
    private static final ArrayList<Integer> loadedSourceIds = new ArrayList<Integer>();
    private ArrayList<Article> articles;
    /**
     * Keyed by pager position, not by article id; onActivityResult and updateViewpointRanking
     * assume the current page already has an entry.
     */
    private Map<Integer, ViewpointsData> viewpointsByPage = new HashMap<Integer, ViewpointsData>();
    private PicArticleAdapter adapter;
    /**
     * Position the pager opens on; set by filterArticles and left at 0 in single-article mode.
     */
    private int startIndex;
    
    private MultiPageView.PrimaryItemListener pageChangeListener = new DetailPicPrimaryItemListener(this);
    private PicArticleAdapter.OnClickAction clickAction = new DetailPicArticleClickListener(this);
    private AdLoader.Callback adCallback = new DetailPicArticleAdCallback(this);
    private ConnectionHelper.RequestReceiver requestReceiver = new ViewpointsLoadReceiver(this);
    /**
     * Cache of favorite states keyed by ArticleProvider.virtualArticleId, so repeated icon
     * refreshes do not query the provider again.
     */
    private Map<Long,Boolean> collectStates = new HashMap<Long, Boolean>();
    private final ArticleProvider.CollectCategory collectCategory = ArticleProvider.CollectCategory.subject;
    private ConnectionHelper.RequestReceiver listReceiver = new ViewpointsRefreshReceiver(this);
    /**
     * Mirrors the window attach state so a finger ad panel created after attachment is told the
     * current state.
     */
    private boolean attached = false;
    private ConnectionHelper.RequestReceiver agreeReceiver = new AgreeWeiboResultReceiver(this);

    // accessors used by the pager, click, ad, viewpoint and weibo helpers
    public static ArrayList<Article> getArticles(DetailPicArticleActivity a) { return a.articles; }
    public static MultiPageView getArticlePager(DetailPicArticleActivity a) { return a.pager; }
    public static Article getCurrentArticle(DetailPicArticleActivity a) { return a.getCurrentArticle(); }
    public static boolean isNetworkAvailable(DetailPicArticleActivity a) { return a.isNetworkAvailable(); }
    public static boolean canLoadViewpoints(DetailPicArticleActivity a) { return a.isNetworkAvailable(); }
    public static void agreeViewpoint(DetailPicArticleActivity a, int type, int viewpointId) { a.agreeViewpoint(type, viewpointId); }
    public static Article getFavoriteArticle(DetailPicArticleActivity a) { return a.favoriteArticle; }
    public static void setFavoriteArticle(DetailPicArticleActivity a, Article article) { a.favoriteArticle = article; }
    public static void refreshFavoriteIconOf(DetailPicArticleActivity a, Article article) { a.refreshFavoriteIcon(article); }
    /**
     * This and getViewpointsCache return the same map instance, so helpers writing through either
     * see the same per-page data.
     */
    public static Map<Integer, ViewpointsData> getViewpointsList(DetailPicArticleActivity a) { return a.viewpointsByPage; }
    public static Map<Integer, ViewpointsData> getViewpointsCache(DetailPicArticleActivity a) { return a.viewpointsByPage; }
    public static void putViewpointsData(DetailPicArticleActivity a, ViewpointsData vd, int index) { a.saveViewpointsAt(vd, index); }
    public static ViewpointsData getEmptyViewpointsData(DetailPicArticleActivity a) { return a.createEmptyViewpointsData(); }
    public static ViewPointView getViewPointView(DetailPicArticleActivity a) { return a.getCurrentViewPointView(); }
    /**
     * This and getViewpointsReceiver return the same receiver object.
     */
    public static ConnectionHelper.RequestReceiver getRequestReceiver(DetailPicArticleActivity a) { return a.requestReceiver; }
    public static ConnectionHelper.RequestReceiver getViewpointsReceiver(DetailPicArticleActivity a) { return a.requestReceiver; }
    public static int getDefaultTextSize(DetailPicArticleActivity a) { return a.defaultTextSize; }
    public static int getViewpointCount(DetailPicArticleActivity a) { return a.defaultTextSize; }
    public static int getNewPointRequestCode(DetailPicArticleActivity a) { return a.viewpointRequestCode; }
    public static int getAllViewpointRequestCode(DetailPicArticleActivity a) { return a.agreeRequestCode; }
    public static Bitmap getShareBitmap(DetailPicArticleActivity a) { return a.captureCurrentPage(); }
    public static String getWeiboDigest(DetailPicArticleActivity a, Article article) { return a.getArticleSummary(article); }
    public static void dismissProgressDialog(DetailPicArticleActivity a) { a.dismissWaitingDialog(); }
    public static void onAgreeSucceeded(DetailPicArticleActivity a) { a.updateViewpointRanking(); }
    public static Viewpoint getSelectedViewpoint(DetailPicArticleActivity a) { return a.currentViewpoint; }
    public static void setSelectedViewpoint(DetailPicArticleActivity a, Viewpoint viewpoint) { a.currentViewpoint = viewpoint; }
    public static WeiboDialog getWeiboDialog(DetailPicArticleActivity a) { return a.weiboDialog; }
    public static void setWeiboDialog(DetailPicArticleActivity a, WeiboDialog dialog) { a.weiboDialog = dialog; }
    public static WeiboRules getWeiboRules(DetailPicArticleActivity a) { return a.weiboRules; }
    public static int getSourceId(DetailPicArticleActivity a) { return a.sourceId; }
    public static long getSubjectId(DetailPicArticleActivity a) { return a.subjectId; }
    public static void loadAd(DetailPicArticleActivity a) { a.loadFingerAd(); }
    public static void setAdArticle(DetailPicArticleActivity a, AdArticle ad) { a.adArticle = ad; }
    public static AdArticle getAdClickAction(DetailPicArticleActivity a) { return a.adArticle; }
    public static String getAddedViewpoint(DetailPicArticleActivity a) { return a.viewpointName; }
    public static String getAddedViewpointData(DetailPicArticleActivity a) { return a.viewpointText; }
    /**
     * Each clear method resets only its own field; the pair is cleared separately.
     */
    public static void clearAddedViewpoint(DetailPicArticleActivity a) { a.viewpointName = null; }
    public static void clearAddedViewpointData(DetailPicArticleActivity a) { a.viewpointText = null; }
    public static void onSinaAuthorized(DetailPicArticleActivity a, String token, String uid) { a.authorizeNick(token, uid); }

    /**
     * Runs in order: inflate the layout, read the intent, build the article list, bind the pager,
     * then maybe request a finger ad.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.detail_article_pic, null);
        // The background is adjusted on the inflated view before it becomes the content view.
        ModelUtility.checkBg(contentView);
        setContentView(contentView);

        initialArticle = (Article) getIntent().getExtras().get("app_article");

        // Without an article there is nothing to page through, so the activity ends and the return
        // keeps the rest of setup from running.
        if (initialArticle == null)
        {
            finish();
            return;
        }

        // Source name, icon and origin are only passed on to the adapter.
        String sourceName = getIntent().getStringExtra("app_source_name");
        String sourceIcon = getIntent().getStringExtra("app_source_icon");
        int origin = getIntent().getIntExtra("app_article_origin", -1);

        int categoryId = getIntent().getIntExtra("app_article_category_id", defaultCategoryId);
        long groupId = getIntent().getLongExtra("app_article_group_id", defaultGroupId);
        sourceId = getIntent().getIntExtra("app_source_id", -1);

        subjectId = getIntent().getLongExtra("app_subject_id", -1);
        weiboRules= (WeiboRules) getIntent().getSerializableExtra("app_article_weibo_rules");

        // Each footer item is identified by its drawable id, and onItemClick switches on those
        // same ids.
        footerView= (CommonFooterView) findViewById(R.id.foot_nav_bar);
        footerView.addFromLeft(R.drawable.ic_back);
        footerView.addFromRight(R.drawable.ic_textsize_delete);
        footerView.addFromRight(R.drawable.ic_textsize_add);
        footerView.addFromRight(R.drawable.ic_weblink);
        footerView.addFromRight(R.drawable.ic_browser_share_cn);
        footerView.addFromRight(R.drawable.ic_like_cn);
        footerView.addFromRight(R.drawable.ic_font_refresh_selector);
        footerView.setOnNavClickListener(this);

        // Single-article mode: the list holds only the initial article and startIndex stays 0.
        if (categoryId == defaultCategoryId || groupId == defaultGroupId || categoryId == Integer.MIN_VALUE)
        {
            if (articles == null)
            {
                articles = new ArrayList<Article>();
            }

            articles.clear();
            articles.add(initialArticle);
        }
        else
        {
            // This local list shadows the field; filterArticles copies the kept entries into the
            // field that the adapter receives.
            ArrayList<Article> articles = new ArrayList<Article>();
            articles = (ArrayList<Article>) ArticleProvider.getInstance().getArticles(this, categoryId, groupId);

            // An empty or missing group list ends the activity rather than showing an empty pager.
            if (articles == null || articles.size() == 0)
            {
                finish();
                return;
            }
            
            filterArticles(articles);
        }
        
        pager = (MultiPageView) findViewById(R.id.multi_page_view);
        adapter = new PicArticleAdapter(this, articles, sourceName, sourceIcon, subjectId, origin);
        adapter.setOnClickAction(clickAction);
        pager.setAdapter(adapter);
        // Opens on the initial article's position as found by filterArticles.
        pager.setCurrentItem(startIndex);
        pager.setPrimaryItemChangeListener(pageChangeListener);
        
        int taskId = this.getTaskId();

        // Finger ads are shown once per source within the same task
        if (taskId != activeTaskId)
        {
            loadedSourceIds.clear();
            activeTaskId = taskId;
        }

        // The source is recorded only in onAdReturn after a finger ad is shown, so a load that
        // returns nothing is retried when another instance opens in the same task.
        if (!loadedSourceIds.contains(sourceId) && sourceId >= 0)
        {
            // Operation type 8 is the case onAdReturn handles; this activity itself is the
            // callback.
            AdLoader.getInstance().loadAd(this, this, 8, sourceId);

            if (CommonParam.DEBUG) Log.d(logTag, "start load finger ad");
        }
        
        if (CommonParam.DEBUG) Log.d(logTag, "ActTaskId:" + activeTaskId + "  record list:" + loadedSourceIds);
    }
    
    /**
     * The pager position indexes the list directly, which holds because the adapter was built on
     * this same list.
     */
    private Article getCurrentArticle()
    {
        int index = pager.getCurrentItem();
        
        return articles.get(index);
    }
    
    /**
     * Looks the viewpoint view up in the page currently shown, so results always go to the visible
     * article.
     */
    private ViewPointView getCurrentViewPointView()
    {
        ViewPointView viewPointView = (ViewPointView) pager.getCurrentPage().findViewById(R.id.viewPoint);

        return viewPointView;
    }
    
    protected void authorizeNick(final String uid, final String displayName)
    {
        WeiboLoginCallback callback = new WeiboLoginCallback(this, uid); 
        XWeibo.getInstance().oauth4Nick(uid, displayName, callback);
    }

    /**
     * Uses type 5 and adCallback rather than this activity, so the result does not reach
     * onAdReturn's type 8 branch.
     */
    private void loadFingerAd()
    {
        if (sourceId != -1)
        {
            AdLoader.getInstance().loadAd(DetailPicArticleActivity.this, adCallback, 5, sourceId);
        }
    }

    /**
     * Used where a page has no viewpoints yet: an empty list plus the "no viewpoints" hint text.
     */
    private ViewpointsData createEmptyViewpointsData()
    {
        ViewpointsData viewpoints = new ViewpointsData();
        
        viewpoints.setDefHintMsg(getResources().getString(R.string.no_viewpoints));
        viewpoints.setViewpoints(new ArrayList<Viewpoint>());
        
        return viewpoints;
    }
    
    /**
     * Keeps only content and video articles and finds where the initial article lands among them.
     * Example: result [ad, content id 5, video id 7] with initial id 7 gives [5, 7] and startIndex
     * 1. If no kept article has the initial id, it is inserted at the front and startIndex becomes
     * 0. With duplicate ids the last match sets startIndex.
     */
    private void filterArticles(ArrayList<Article> result)
    {
        boolean sourceChanged = true;
        
        if (articles == null)
        {
            articles = new ArrayList<Article>();
        }
        
        articles.clear();
        
        for (int i = 0; i < result.size(); i++)
        {
            Article tempArticle = result.get(i);
            
            if(tempArticle instanceof ContentArticle || tempArticle instanceof VideoArticle)
            {
                articles.add(tempArticle);
                
                if (tempArticle.getId() == initialArticle.getId())
                {
                    sourceChanged = false;
                    startIndex = articles.size() - 1;
                }
            }
        }
        
        if (sourceChanged)
        {
            articles.add(0, initialArticle);
            startIndex = 0;
        }
    }

    /**
     * Expects each page to be a ScrollView holding a detail_root LinearLayout; the background is
     * adjusted before drawing so the image matches the screen.
     */
    private Bitmap captureCurrentPage()
    {
        ScrollView currentPage = (ScrollView) pager.getCurrentPage();
        LinearLayout detailRoot = (LinearLayout) currentPage.findViewById(R.id.detail_root);

        ModelUtility.checkBg(detailRoot);
        Bitmap bitmap = ImageUtility.drawBitmapWithDecorate(detailRoot);

        return bitmap;
    }

    @Override
    public void onItemClick(View view, int id, CommonFooterView footer)
    {
        switch (id)
        {
            case R.drawable.ic_back:
                finish();
                break;
            case R.drawable.ic_textsize_add:
              // Text size moves in steps of 2 between 16 and 20. From 16, add resets the delete
              // icon and gives 18; from 18, add swaps the add icon to its _cn face and gives 20;
              // at 20 nothing changes. notifyDataSetChanged redraws pages with the new size.
              int fontSize=SettingPreferenceUtil.getTextSize(DetailPicArticleActivity.this);
              if(fontSize!=20){
                  if (fontSize==18)
                      footerView.setNavItemFace(R.drawable.ic_textsize_add, R.drawable.ic_textsize_add_cn);
                  if(fontSize==16)
                      footerView.setNavItemFace(R.drawable.ic_textsize_delete, R.drawable.ic_textsize_delete);
                  fontSize+=2;
                  SettingPreferenceUtil.setTextSize(DetailPicArticleActivity.this, fontSize);
                  adapter.notifyDataSetChanged();
              }
                break;
            case R.drawable.ic_textsize_delete:
              // Mirror of the add case: from 20 the add icon is reset, from 18 the delete icon
              // takes its _cn face, and at 16 nothing changes.
              int fontSizeDelete=SettingPreferenceUtil.getTextSize(DetailPicArticleActivity.this);
              if(fontSizeDelete!=16){
                  if (fontSizeDelete==18)
                      footerView.setNavItemFace(R.drawable.ic_textsize_delete, R.drawable.ic_textsize_delete_cn);
                  if(fontSizeDelete==20)
                      footerView.setNavItemFace(R.drawable.ic_textsize_add, R.drawable.ic_textsize_add);
                  fontSizeDelete-=2;
                  SettingPreferenceUtil.setTextSize(DetailPicArticleActivity.this, fontSizeDelete);
                  adapter.notifyDataSetChanged();
              }
                break;
            case R.drawable.ic_weblink:
                // Opens the current article's original URL in WebActivity through the
                // "app_browser_url" extra.
                Article article = articles.get(pager.getCurrentItem());
                
                Intent intent = new Intent();
                intent.putExtra("app_browser_url", article.getOriginalUrl());
                intent.setClass(DetailPicArticleActivity.this, WebActivity.class);
                startActivity(intent);
                break;
            case R.drawable.ic_browser_share_cn:
                // The share dialog is created once and reused; its listener is set again on each
                // open.
                if (shareDialog == null)
                {
                    shareDialog = new ShareDialog(this);
                }

                shareDialog.showAtLocation(footerView, Gravity.BOTTOM, 0, footerView.getHeight());
                shareDialog.setListener(new ShareDialogClickListener(this));
                break;
            case R.drawable.ic_like_cn:
                // favoriteArticle is set by the helpers; while it is null the like button does
                // nothing.
                Article collectArticle = this.favoriteArticle;

                if (collectArticle == null) break;
                
                long articleId = collectArticle.getId();
                int articleType = collectArticle.getType();
                Boolean isCollected = isCollected(articleId, articleType);
                
                if (isCollected == null)
                    isCollected = false;
                
                // The new state is the opposite of the cached or stored state; the provider is
                // told to add or remove the favorite accordingly.
                boolean collect = !isCollected;
                ArticleProvider provider = ArticleProvider.getInstance();
                
                if (collect)
                {
                    provider.collect(this, articleId, articleType, collectCategory);
                }
                else
                {
                    provider.delCollect(this, articleId, articleType, collectCategory, false);
                }
                
                // The cache is updated after the provider write. isCollected only asks the
                // provider on a cache miss, so a stale entry would never be corrected here.
                isCollected = !isCollected;
                long key = ArticleProvider.virtualArticleId(articleId, articleType);
                collectStates.put(key, isCollected);

                // Redraws the like icon from the cache entry just written, so no provider query
                // happens here.
                refreshFavoriteIcon(collectArticle);
                break;
            case R.drawable.ic_font_refresh_selector:
                // Scrolls the current page back to its top.
                ScrollView scrollView = (ScrollView) pager.getCurrentPage();
                scrollView.scrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Cache first; on a miss the provider is asked once and its answer stored, so later calls for
     * the same key skip the provider.
     */
    private boolean isCollected(long articleId, int articleType)
    {
        long key = ArticleProvider.virtualArticleId(articleId, articleType);
        Boolean isCollected = collectStates.get(key);
        
        if (isCollected == null)
        {
            isCollected = ArticleProvider.getInstance().isCollected(this, articleId, articleType, collectCategory);
            collectStates.put(key, isCollected);
        }
        
        return isCollected;
    }
    
    /**
     * A null article shows the not-collected icon; fitRes picks the day or night drawable for the
     * current mode.
     */
    private void refreshFavoriteIcon(Article article)
    {
        boolean isCollected = false;

        if (article != null)
        {
            long articleId= article.getId();
            int articleType = article.getType();
            
            isCollected = isCollected(articleId, articleType);
        }
        
        int dayIcon;
        int nightIcon;

        if (isCollected)
        {
            dayIcon = R.drawable.ic_like_cn_selected;
            nightIcon = R.drawable.ic_like_cn_selected_night;
        }
        else
        {
            dayIcon = R.drawable.ic_like_cn;
            nightIcon = R.drawable.ic_like_cn_night;
        }

        int targetResId = ModelUtility.fitRes(this, dayIcon, nightIcon);
        footerView.setNavItemFace(R.drawable.ic_like_cn, targetResId);
    }
    
    /**
     * The first matching branch wins: a new-viewpoint result, request 1 with result 2, an
     * all-viewpoints result, and only otherwise the SSO handler.
     */
    @Override
    protected void onActivityResult(int arg0, int resultCode, Intent data)
    {
        super.onActivityResult(arg0, resultCode, data);

        if (resultCode == RESULT_OK && arg0 == viewpointRequestCode)
        {
            // Kept in fields so helpers can read and clear them through the accessors.
            viewpointName = data.getExtras().getString("viewpoint_name");
            viewpointText = data.getExtras().getString("viewpoint_text");

            int viewpointId = data.getExtras().getInt("viewpoint_id");
            Article article = getCurrentArticle();
            Bitmap bitmap = captureCurrentPage();
            String summary = getArticleSummary(article);
            // Assumes viewpoints for the current page were loaded earlier; the returned id is
            // searched among them.
            ViewpointsData viewpointsData = viewpointsByPage.get(pager.getCurrentItem());
            ArrayList<Viewpoint> viewpoints = viewpointsData.getViewpoints();
            boolean found = false;

            // There is no break, so with duplicate ids the last match becomes currentViewpoint.
            for (int i = 0; i < viewpoints.size(); i++)
            {
                Viewpoint temp = viewpoints.get(i);
                if (temp.getViewpointId() == viewpointId)
                {
                    found = true;
                    currentViewpoint = temp;
                }
            }

            // A returned id that already exists counts as an agreement: the count is raised and
            // the list re-ranked, then an agree post is made if weibo rules were supplied.
            if (found)
            {
                updateViewpointRanking();
                if (weiboRules != null)
                {
                    WeiboUtil.agree_Weibo(DetailPicArticleActivity.this, weiboRules, article.getTitle(), article.getWebPageUrl(), currentViewpoint.getUserName(),
                            currentViewpoint.getViewpoint(), summary, WeiboUtil.bitmap2file(bitmap), article.getId(), currentViewpoint.getWeiboType(),
                            currentViewpoint.getWeiboId());
                }
            }
            else
            {
                // An unknown id is a new viewpoint: it is appended with count 1 and the page's
                // attendee count goes up by one.
                String userName = viewpointName;
                String viewpointText = this.viewpointText;

                ViewpointsData viewpoints2 = viewpointsByPage.get(pager.getCurrentItem());
                ArrayList<Viewpoint> viewpoints3 = viewpoints2.getViewpoints();
                Viewpoint vp = new Viewpoint();

                vp.setCount(1);

                // The avatar is read only when a user name came back.
                if (!TextUtils.isEmpty(userName))
                {
                    vp.setUserImg(WeiboIDFactory.readHeaderImage(this, WeiboUtil.chooseWeiboType(this)));
                }

                vp.setUserName(userName);
                vp.setViewpoint(viewpointText);
                vp.setViewpointId(viewpointId);

                viewpoints3.add(vp);

                ViewPointView viewPointView = getCurrentViewPointView();
                viewpoints2.setAttendeeCount(viewpoints2.getAttendeeCount() + 1);
                viewPointView.setData(viewpoints2, userName, viewpointText, true);

                // The submitted link is derived from the page URL and the new id. With id 9: "a"
                // becomes "a?viewpoint_id=9", "a?p=1" becomes "a?p=1&viewpoint_id=9", "a?p=1&"
                // becomes "a?p=1&viewpoint_id=9", and an empty URL stays "".
                if (weiboRules != null && !TextUtils.isEmpty(viewpointName))
                {
                    // Append the viewpoint id as a query parameter to the article's page url
                    WeiboUtil
                            .submit_Weibo(
                                    DetailPicArticleActivity.this,
                                    weiboRules,
                                    article.getTitle(),
                                    TextUtils.isEmpty(article.getWebPageUrl()) ? ""
                                            : article.getWebPageUrl().contains("?") ? article.getWebPageUrl().endsWith("&") ? article.getWebPageUrl()
                                                    + "viewpoint_id=" + viewpointId : article.getWebPageUrl() + "&viewpoint_id=" + viewpointId
                                                    : article.getWebPageUrl() + "?viewpoint_id=" + viewpointId, viewpointText, summary,
                                    WeiboUtil.bitmap2file(bitmap), article.getId(), WeiboUtil.chooseWeiboType(DetailPicArticleActivity.this), viewpointId);
                }
            }

            // Recycled after any bitmap2file call above has used it, since the image is only
            // needed to write that file.
            if (bitmap != null)
            {
                bitmap.recycle();
            }
        }
        else if (arg0 == 1 && resultCode == 2)
        {
            int weiboType = WeiboUtil.chooseWeiboType(DetailPicArticleActivity.this);

            if (weiboType != 3)
            {
                agreeViewpoint(weiboType, currentViewpoint.getViewpointId());
            }
        }
        else if (resultCode == RESULT_OK && arg0 == agreeRequestCode)
        {
            // The all-viewpoints screen returns the full data; it replaces this page's entry and
            // the view is told to sort it again.
            ViewpointsData vd1 = (ViewpointsData) data.getExtras().get("app_article_viewpoint");

            viewpointsByPage.put(pager.getCurrentItem(), vd1);

            ViewPointView viewPointView = getCurrentViewPointView();
            viewPointView.setIsNeedSort(true);
            viewPointView.setChangeData(vd1);
        }
        else
        {
            // Any other result is passed to the SSO handler when one has been set.
            if (ssoHandler != null)
            {
                ssoHandler.authorizeCallBack(arg0, resultCode, data);
            }
        }
    }

    /**
     * Public so other code can set it; null means SSO results are ignored.
     */
    public SsoHandler ssoHandler;

    /**
     * Adds one to the current viewpoint's count and moves it forward. Example: counts [5, 3, 3, 2]
     * with the agreed item at index 3 become 3 there; the first earlier item with a count of at
     * most 3 is index 1, so the list becomes [5, 3 (agreed), 3, 2]. If the id is not found,
     * newCount stays 0, no earlier index qualifies and nothing moves.
     */
    private void updateViewpointRanking()
    {
        ViewpointsData viewpointsData = viewpointsByPage.get(pager.getCurrentItem());
        ViewPointView viewPointView = getCurrentViewPointView();
        ArrayList<Viewpoint> viewpoints = viewpointsData.getViewpoints();
        int originalIndex = 0;
        int newIndex = -1;
        int newCount = 0;

        for (int i = 0; i < viewpoints.size(); i++)
        {
            Viewpoint temp = viewpoints.get(i);

            if (temp.getViewpointId() == currentViewpoint.getViewpointId())
            {
                originalIndex = i;
                newCount = temp.getCount() + 1;
                temp.setCount(newCount);
            }
        }

        // Move the agreed viewpoint in front of the first earlier one it now equals or outranks
        for (int i = 0; i < viewpoints.size(); i++)
        {
            // Only positions before the original one qualify, so an agreement never moves a
            // viewpoint backward.
            if (viewpoints.get(i).getCount() <= newCount && i < originalIndex)
            {
                newIndex = i;
                break;
            }
        }

        if (newIndex != -1)
        {
            Viewpoint vp = viewpoints.get(originalIndex);
            viewpoints.remove(originalIndex);
            viewpoints.add(newIndex, vp);
        }

        // Each agreement also adds one attendee, whether or not the viewpoint moved.
        viewpointsData.setAttendeeCount(viewpointsData.getAttendeeCount() + 1);
        viewPointView.setData(viewpointsData, null, null, true);
        // Stores the updated data back under the current position.
        saveViewpointsAt(viewpointsData, pager.getCurrentItem());
    }

    /**
     * Only replaces an entry that already exists; an index with no entry is left unset.
     */
    private void saveViewpointsAt(ViewpointsData vd, int index)
    {
        if (viewpointsByPage.get(index) != null)
        {
            viewpointsByPage.remove(index);
            viewpointsByPage.put(index, vd);
        }

    }

    @Override
    public void onDetachedFromWindow()
    {
        // Recorded even before a panel exists so onAdReturn can pass the state on.
        attached = false;

        if (fingerAdPanel != null)
            fingerAdPanel.onDetachedFromWindow();
    };

    @Override
    public void onAttachedToWindow()
    {
        attached = true;

        if (fingerAdPanel != null)
            fingerAdPanel.onAttachedToWindow();
    };

    @Override
    public void onAdReturn(ArrayList<AdArticle> results, int operationType, int flag)
    {
        // Only the first result is used, and only when it is a finger ad for operation type 8.
        if (results != null && results.size() > 0)
        {
            switch (operationType)
            {
                case 8:
                    AdArticle ad = results.get(0);

                    if (ad instanceof AdFingerArticle)
                    {
                        if (fingerAdPanel == null)
                        {
                            // The panel is created once and reused if another finger ad arrives.
                            fingerAdPanel = new FingerAdPanel(getWindow(), DetailPicArticleActivity.this);
                        }
                        fingerAdPanel.setAttacheToWindowState(attached);
                        fingerAdPanel.setFingerAd((AdFingerArticle) ad);
                        fingerAdPanel.tryShow();
                        // Recording the source here, after showing, is what stops onCreate from
                        // requesting again for this source in this task.
                        loadedSourceIds.add(sourceId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the waiting dialog, builds the agree URL with the user details stored for the given
     * weibo type, and sends it; agreeReceiver handles the response, and the dialog is closed by
     * dismissWaitingDialog, which helpers reach through dismissProgressDialog.
     */
    private void agreeViewpoint(int type, int viewpointId)
    {
        if (waitingDialog == null)
        {
            waitingDialog = new WaitingDialog(this);
        }

        waitingDialog.show();

        long articleId = articles.get(pager.getCurrentItem()).getId();
        String url = ServerAPI.agreeViewpioint(this, articleId, viewpointId, type, WeiboIDFactory.readUserId(this, type),
                WeiboIDFactory.readNick(this, type), WeiboIDFactory.readSex(this, type), WeiboIDFactory.readAge(this, type));

        ConnectionHelper.obtainInstance().httpGet(url, 0, agreeReceiver);
    }

    /**
     * Joins the trimmed plain text of the article's text paragraphs, stops once the text passes
     * 140 characters and cuts to 140. Example: paragraphs of 100 and 80 characters give 180 after
     * the second, so the loop stops and the first 140 are kept. Content articles pick text entries
     * through their text index list; articles of other types return null.
     */
    private String getArticleSummary(Article a)
    {
        ArrayList<Integer> indexList = null;
        ArrayList<String> contentList = null;
        String summary = null;

        if (a instanceof ContentArticle)
        {
            indexList = ((ContentArticle) a).getTextsIndex();
            contentList = ((ContentArticle) a).getRawContentList();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < indexList.size(); i++)
            {
                sb.append(Utils.trim(Html.fromHtml(contentList.get(indexList.get(i))).toString()));
                if (sb.length() > maxSummaryLength)
                {
                    break;
                }
            }

            summary = sb.substring(0, Math.min(maxSummaryLength, sb.length()));
        }
        else if (a instanceof VideoArticle)
        {
            contentList = ((VideoArticle) a).getContentData().getTexts();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < contentList.size(); i++)
            {
                sb.append(Utils.trim(Html.fromHtml(contentList.get(i)).toString()));
                if (sb.length() > maxSummaryLength)
                {
                    break;
                }
            }

            summary = sb.substring(0, Math.min(maxSummaryLength, sb.length()));
        }

        return summary;
    }

    private void dismissWaitingDialog()
    {
        // The field is cleared only after an actual dismiss, so the next agree builds a new
        // dialog; a dialog that is not showing is kept.
        if (waitingDialog != null && waitingDialog.isShowing())
        {
            waitingDialog.dismiss();
            waitingDialog = null;
        }

    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the activity window.
        dismissWaitingDialog();
    }

    private boolean isNetworkAvailable()
    {
        // "connectivity" is the ConnectivityManager service name; no active network counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
