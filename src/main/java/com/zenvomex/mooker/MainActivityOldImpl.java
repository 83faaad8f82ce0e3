/*
 * Runs the main screen: a paged grid of the user's subscribed sources and a float page of hot, top
 * and ad articles, with a front cover overlay that gets the first chance at every touch. onCreate
 * wires the grid adapter, float page, buttons and cover; the cover's onFirstPrepareFinish starts
 * background loading and replays the launch intent through onNewIntent. Sources are rebuilt from
 * the database into one list bound to the adapter: ads are placed at index 3 and the add-source
 * placeholder at index 5. Network requests are tracked by type in pendingRequests; the progress
 * bar shows while any are pending, and refresh is refused until all finish. Public static methods
 * that take the activity expose its private state and steps.
 */
package com.zenvomex.mooker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.adapter.SubscriptionPageAdapter;
import com.zenvomex.mooker.adapter.SubscriptionPageCreater;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.AdLoader.Callback;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.common.FlurryConstants;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.common.ServerStatisticsAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.ArticlesRawResultForTop;
import com.zenvomex.mooker.model.ArticlesResultSimple;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.model.WeiboRules;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdFingerArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.offlinedownload.OfflineUtilitys;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.provider.RawArticleCursor;
import com.zenvomex.mooker.provider.SourceRecordProvider;
import com.zenvomex.mooker.push.ServiceManager;
import com.zenvomex.mooker.setting.SettingActivity;
import com.zenvomex.mooker.utils.ArticleUtils;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.SourceUtility;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.version.VersionUpdateHelper;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.weibo.sina.SsoHandler;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.widget.FingerAdPanel;
import com.zenvomex.mooker.widget.FrontCoverComponent;
import com.zenvomex.mooker.widget.FrontCoverComponent.CoverListener;
import com.zenvomex.mooker.widget.FrontCoverComponent.FollowableInterceptor;
import com.zenvomex.mooker.widget.OperationWindow;
import com.zenvomex.mooker.widget.OperationWindow.Listener;
import com.zenvomex.mooker.widget.PageIndicatorView;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.FloatPagesView.FloatPageListener;
import com.zenvomex.mooker.widget.pageview.MultiPageView;
import com.zenvomex.mooker.widget.pageview.PageCreaterGridViewImpl;
import com.zenvomex.mooker.widget.pageview.PagingAdapter;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.donews.agent.DonewsAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OldMainInitFinishRunnable;
import unnamed.OldMainPushRegisterReceiver;
import unnamed.OldMainModelObserver;
import unnamed.OldMainCancelClickListener;
import unnamed.OldMainWeiboBindCallback;
import unnamed.OldMainExitClickListener;
import unnamed.OldMainDismissClickListener;
import unnamed.OldMainSourceUpdateReceiver;
import unnamed.OldMainPageConfigListener;
import unnamed.OldMainPagesCountListener;
import unnamed.OldMainPageChangeListener;
import unnamed.FloatPageClickListener;
import unnamed.SourceItemClickListener;
import unnamed.SourceItemLongClickListener;
import unnamed.OperationOptionListener;
import unnamed.BackgroundLoadThread;
import unnamed.OldMainWeiboAuthListener;

/**
 * Also serves as the ad loader callback and as the front cover's listener and follow interceptor,
 * so ad results and cover events come back to the methods below.
 */
public class MainActivityOldImpl extends BaseActivity implements View.OnClickListener,
        AdLoader.Callback, FrontCoverComponent.CoverListener, FrontCoverComponent.FollowableInterceptor {
    public static final String TAG = "MainActivity";

    /**
     * Static so getSnapshot can return it without an instance; it is taken from rootView when
     * settings is opened and recycled on every onResume.
     */
    private static Bitmap snapshotBitmap = null;

    /**
     * Nicknames last read from WeiboIDFactory slots 0 and 1, compared with fresh reads on resume
     * to tell whether grid items need redrawing.
     */
    private String lastNickOne;
    private String lastNickTwo;

    /**
     * Compared with initialState; only in that state do touches go to the float page and may the
     * cover follow a drag.
     */
    private int pageState;

    private View rootView;
    private View backgroundView;

    private MultiPageView pageView;
    private SubscriptionPageAdapter subscriptionPageAdapter;
    private SubscriptionPageCreater subscriptionPageCreater;
    private PageIndicatorView pageIndicatorView;

    private View settingButton;
    private View refreshButton;
    private ProgressBar progressBar;
    private View offlineButton;

    private FloatPagesView floatPagesView;
    private ArrayList<Article> floatArticles = new ArrayList<Article>();
    private List<? extends Article> topArticles;
    private WeiboRules weiboRules;

    private View operationAnchorView;
    private OperationWindow operationWindow;

    private VersionUpdateHelper versionUpdateHelper = null;

    /**
     * Keys into pendingRequests; the first three are also passed as the request id to httpGet for
     * the matching request.
     */
    private final static int requestTypeHot = 0;
    private final static int requestTypeCounters = 1;
    private final static int requestTypeSources = 2;
    private final static int requestTypeAds = 3;

    /**
     * Handed out through getRefreshRunnable.
     */
    private Runnable refreshRunnable = new OldMainInitFinishRunnable(this);

    /**
     * Set when a push or widget intent opens an article; the next onResume clears it and dismisses
     * the cover.
     */
    private boolean openedFromPush = false;

    /**
     * Never changed in this class, so the cover is shown on each attach when it is not already on
     * top.
     */
    private boolean showCoverOnAttach = true;
    private boolean attachedToWindow = false;

    /**
     * Set on an ACTION_DOWN inside the float page and cleared on UP or CANCEL; while set, the
     * whole gesture goes to the float page.
     */
    private boolean floatPageTouchLocked = false;
    /**
     * Top edge of the float page root view in screen coordinates, measured lazily in isFollowable;
     * -1 means not yet measured.
     */
    private int floatPageSplitLineY = -1;
    /**
     * Result of the most recent cover filter, read back through isTouchFiltered.
     */
    private boolean touchFilteredByCover = false;
    /**
     * Float page bounds on screen, measured on the first ACTION_DOWN while the rect is still empty
     * and reused after that.
     */
    private Rect floatPageVisibleRect = new Rect();
    private FrontCoverComponent frontCoverComponent;

    private ConnectionHelper.RequestReceiver requestReceiver = new OldMainSourceUpdateReceiver(this);

    private PageCreaterGridViewImpl.PageCreaterListener<Source> pageCreaterListener = new OldMainPageConfigListener(this);

    private PagingAdapter.PagingListener pagingListener = new OldMainPagesCountListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new OldMainPageChangeListener(this);

    private FloatPagesView.FloatPageListener floatPageListener = new FloatPageClickListener(this);

    /**
     * A single holder reused by collectHotTopData, so the data from the background step and the
     * apply step share one object.
     */
    private MainActivityOldImpl.HotTopData hotTopData;

    private AdapterView.OnItemClickListener itemClickListener = new SourceItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new SourceItemLongClickListener(this);

    /**
     * Marks that a source screen was opened, so onResume can clear the offline service's
     * current-read-source mark.
     */
    private boolean pausedForOpenSource = false;

    /**
     * The list object bound to the adapter; it is cleared and refilled in place, never swapped, so
     * notifyDataSetChanged sees the new rows.
     */
    private ArrayList<Source> sources = new ArrayList<Source>();
    /**
     * Scratch lists used only while loadSourcesFromDb reads the cursor; both are emptied again
     * before it returns.
     */
    private ArrayList<Source> adSources = new ArrayList<Source>();
    private ArrayList<Source> subscribedSources = new ArrayList<Source>();

    /**
     * The add-source placeholder, shared by all instances; ensureBlankSourceInList keeps it at
     * index 5, or last when fewer sources exist.
     */
    static final Source localSource = new Source(Source.TYPE_CUSTOM_ADD);

    /**
     * Static so it can be set while no instance is in the foreground; the next onResume consumes
     * it and reloads with counters.
     */
    private static boolean sourceChangedInBackground = false;

    SsoHandler ssoHandler;

    /**
     * Items per grid page; the first page is given half of this (6) as its own item count.
     */
    private final int pageSize = 12;

    private final int initialState = 0;

    private OperationWindow.Listener operationListener = new OperationOptionListener(this);

    /**
     * Becomes true once the cover is dismissed; until then a finger ad panel is created
     * unshowable.
     */
    private boolean coverDismissed = false;

    /**
     * Keys are request types and values are unused (always 0), so issuing the same type twice
     * still leaves one entry.
     */
    @SuppressLint({ "UseSparseArrays" })
    private SparseArray<Integer> pendingRequests = new SparseArray<Integer>();

    /**
     * Avoids re-showing the progress bar for each request added while a batch is already pending.
     */
    private boolean progressShown = false;

    private FingerAdPanel fingerAdPanel;

    private final int maxAdCount = 3;

    {
        // Runs for each new instance and sets the shared placeholder's id to -1, which is then
        // included when counters are requested for the whole list.
        localSource.setSourceId(-1);
    }

    private ModelUtility.ModelObserver modelObserver = new OldMainModelObserver(this);

    private ConnectionHelper.RequestReceiver pushRegisterReceiver = new OldMainPushRegisterReceiver(this);

    /**
     * Order matters: the page creator must exist before the adapter, the float page comes from the
     * adapter, and refreshBackgroundModels reads the buttons and float page, so it runs only after
     * they are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitAnim(0);
        setContentView(R.layout.activity_old_main);

        rootView = findViewById(R.id.act_container_layout);
        backgroundView = findViewById(R.id.iv_setting_bg);

        pageView = (MultiPageView) findViewById(R.id.pagesContainer);
        // Passes the persisted "have new" flag so the creator can mark new sources from the start.
        this.subscriptionPageCreater = new SubscriptionPageCreater(this, hasNewSource());
        subscriptionPageCreater.setPageCreaterListener(pageCreaterListener);
        subscriptionPageCreater.setItemClickListener(itemClickListener);
        subscriptionPageCreater.setItemLoogClickListener(itemLongClickListener);

        subscriptionPageAdapter = new SubscriptionPageAdapter(pageSize, subscriptionPageCreater, this);
        // With pageSize 12 the first page gets 6 items, leaving room above for the float page.
        subscriptionPageAdapter.setFirstPageSpecificItemCount(pageSize / 2);

        pageIndicatorView = (PageIndicatorView) findViewById(R.id.indicator_view);

        subscriptionPageAdapter.setPagingListener(pagingListener);
        pageView.setOnPageChangeListener(pageChangeListener);
        // Binds the sources list object itself; later reloads fill this same list.
        subscriptionPageAdapter.setData(sources);

        floatPagesView = subscriptionPageAdapter.getFloatPagesView();
        floatPagesView.setFloatPageListener(floatPageListener);
        pageView.setAdapter(this.subscriptionPageAdapter);

        settingButton = findViewById(R.id.setting_icon);
        settingButton.setOnClickListener(this);

        operationAnchorView = findViewById(R.id.op_anchor);
        operationAnchorView.setOnClickListener(this);

        refreshButton = findViewById(R.id.refresh_icon);
        progressBar = (ProgressBar) findViewById(R.id.progress_pb);
        refreshButton.setOnClickListener(this);

        offlineButton = findViewById(R.id.offline_center_icon);
        offlineButton.setOnClickListener(this);

        operationWindow = new OperationWindow(this, operationAnchorView);
        operationWindow.setListener(operationListener);

        frontCoverComponent = new FrontCoverComponent(this);
        frontCoverComponent.setFollowableInterceptor(this);
        frontCoverComponent.setCoverListener(this);
        // The first call only stores both nicknames and never reports a change.
        checkWeiboNickChanged(true);
        ServerStatisticsAPI.onStatistics(this, "1", null);

        ModelUtility.registerObserver(modelObserver);
        // Applies the stored background and icon style now; the observer registered above lets
        // later style changes reach this activity.
        refreshBackgroundModels();
        versionUpdateHelper = new VersionUpdateHelper(this);
        versionUpdateHelper.checkVersionUpdate();
        WeiboUtil.updateWeibo(this);

        MobclickAgent.onError(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerObserver in onCreate, since ModelUtility holds its observers
        // statically.
        ModelUtility.unregisterObserver(modelObserver);
    }

    /**
     * Handles two intent actions: a push notification, handled once per "ISREAD" flag, and a
     * widget click that opens a hot article. It is also called from onFirstPrepareFinish with the
     * launch intent, so a cold start from either source goes through the same path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if ((intent != null)
                && (intent.getAction() != null)
                && (intent.getAction().equals("com.zenvomex.mooker.push.PUSHACTION"))) {
            SharedPreferences prefs = getSharedPreferences("push_info", 0);
            // The flag is set before handling, so a second delivery of the push is ignored until
            // something clears "ISREAD" again.
            if (!prefs.getBoolean("ISREAD", false)) {
                SharedPreferences.Editor editPrefs = prefs.edit();
                editPrefs.putBoolean("ISREAD", true);
                editPrefs.commit();
                String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
                Serializable serializable = intent.getSerializableExtra("app_article");
                Article article = null;
                if ((serializable instanceof Article)) {
                    article = (Article) serializable;
                }
                int type = intent.getIntExtra("NOTIFICATION_TYPE", -1);
                // Type -1 means no type extra: only the message text is shown in a dialog; any
                // other type opens the attached article with open mode 3, if one came.
                if (type == -1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder
                            .setMessage(message)
                            .setTitle(getResources().getString(R.string.message))
                            .setCancelable(true)
                            .setPositiveButton(
                                    getResources().getString(android.R.string.ok),
                                    new OldMainCancelClickListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    if (article != null) {
                        this.openedFromPush = true;
                        ArticleDeliver.openArticle(this, article, 3);
                    }
                }
                // The default -1 marks a missing id; any id of 0 or more is reported as a
                // "ViewPush" event and as statistics event "7".
                long pushId = intent.getLongExtra("NOTIFICATION_PUSH_ID", -1L);
                if (pushId > -1L) {
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put(FlurryConstants.PARAM_ID, String.valueOf(pushId));
                    DonewsAgent.onEvents(this, "ViewPush");
                    parameters.clear();
                    // The map is cleared above, so only the "id" entry reaches the statistics
                    // call.
                    parameters.put("id", String.valueOf(pushId));
                    ServerStatisticsAPI.onStatistics(this, "7", parameters);
                }
            }
        } else if ((intent != null)
                && (intent.getAction() != null)
                && (intent.getAction().equals("com.zenvomex.mooker.widget.WIDGETCLICKCTION"))) {
            Serializable widgetSerializable = intent.getSerializableExtra("app_article");
            Article widgetArticle = null;
            if ((widgetSerializable instanceof Article)) {
                widgetArticle = (Article) widgetSerializable;
            }

            this.openedFromPush = true;

            // Opens the widget article in the hot category (id 0L) with open mode 4, passing the
            // stored weibo rules for that category.
            ArticleDeliver.openArticle(this, widgetArticle, 4, ArticleProvider.category_hot_article, 0L, 0, "", "",
                    ArticleProvider.getInstance().getWeiboRules(this, ArticleProvider.category_hot_article, 0L));
        }
    }

    /**
     * Takes the cover down if it is on top and records the detached state; the finger ad panel, if
     * any, is told too.
     */
    @Override
    public void onDetachedFromWindow() {
        if (this.frontCoverComponent.isShowOnTop()) {
            this.frontCoverComponent.dismissFromTop(false);
        }
        this.attachedToWindow = false;

        if (this.fingerAdPanel != null) {
            this.fingerAdPanel.onDetachedFromWindow();
        }
    }

    /**
     * Shows the cover again on attach unless it is already on top, then records the state that
     * onAdReturn passes to a newly made finger ad panel.
     */
    @Override
    public void onAttachedToWindow() {
        if ((showCoverOnAttach) && (!this.frontCoverComponent.isShowOnTop())) {
            this.frontCoverComponent.showOnTop(false);
        }
        this.attachedToWindow = true;

        if (this.fingerAdPanel != null) {
            this.fingerAdPanel.onAttachedToWindow();
        }
    }

    /**
     * Touches go to the cover first. If the cover takes the event and this is its first follow
     * after dormancy, a copy marked ACTION_UP is sent to the float page (when locked) and the view
     * tree, so they end the press they had begun. Otherwise, in the initial state the float page
     * may take the event, and whatever is left goes to normal dispatch. When the cover takes a
     * touch that is not a first follow, children never see it and true is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean filterResult = this.frontCoverComponent.filterTouchEvent(event);
        if (CommonParam.DEBUG) {
            Log.d(TAG, "FrontCoverComponent.filterTouchEvent#result:" + filterResult);
        }
        this.touchFilteredByCover = filterResult;
        //Touch Event 被 FrontCover 捕获
        if (this.touchFilteredByCover) {
            if (this.frontCoverComponent.isFirstFollowFromDormant()) {
                this.frontCoverComponent.consumeFirstFollowFromDormant();
                // obtain copies the event, so changing the action does not alter the event the
                // cover is tracking.
                MotionEvent cancelMotionEvent = MotionEvent.obtain(event);
                cancelMotionEvent.setAction(MotionEvent.ACTION_UP);
                if (this.floatPageTouchLocked) {
                    dispatchToFloatPage(cancelMotionEvent);
                }
                super.dispatchTouchEvent(cancelMotionEvent);
            }
        } else {
            //Touch Event 穿过FrontCover
            if (this.pageState == initialState) {
                filterResult = dispatchToFloatPage(event);
            }
            if (CommonParam.DEBUG) {
                Log.d(TAG, "dispatchEventToFloatPage#result:" + filterResult);
            }
            if (!filterResult) {
                //Touch Event 未消耗,交给正常的Touch逻辑处理
                if (CommonParam.DEBUG)
                    Log.d(TAG, "MainActivity Touch event dispatch to child View action:" + event.getAction());
                filterResult = super.dispatchTouchEvent(event);
            }
        }

        return filterResult;
    }

    /**
     * Lets the cover follow a drag only in the initial page state, and only when the touch is
     * below the float page's top edge. Example: split line measured at 400, touch at y=650 returns
     * true; y=300 returns false. A measured top of 0 or less counts as unmeasured, so it is
     * measured again on the next call.
     */
    @Override
    public boolean isFollowable(float x, float y) {
        if (this.pageState == initialState) {
            //Y轴方向上，点击位置位于FloatPage与ContentArea的分割线的下方才允许FollowandDismiss操作
            if (this.floatPageSplitLineY <= 0) {
                Rect rect = new Rect();
                this.floatPagesView.findViewById(R.id.root_view).getGlobalVisibleRect(rect);
                this.floatPageSplitLineY = rect.top;
                if (CommonParam.DEBUG) {
                    log((new StringBuilder("mFloatPageSplitLineY:")).append(this.floatPageSplitLineY).toString());
                }
            }
            if (y > this.floatPageSplitLineY) {
                return true;
            }
        } else {
            //activity.pageState处于弹出态时，不允许FollowAndDismiss操作
            return false;
        }
        return false;
    }

    /**
     * Routes a gesture to the float page when it starts inside its bounds. Example: DOWN at
     * (100,200) inside the rect locks, and MOVEs then go to floatPagesView. Returning false on UP
     * or CANCEL, even after the float page used it, lets the caller also pass the release to
     * normal dispatch. A DOWN outside the rect returns false at once and leaves the lock clear.
     */
    private boolean dispatchToFloatPage(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        if ((!this.floatPageTouchLocked) && (action == MotionEvent.ACTION_DOWN)) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (this.floatPageVisibleRect.isEmpty()) {
                this.floatPagesView.getGlobalVisibleRect(this.floatPageVisibleRect);
            }
            if (this.floatPageVisibleRect.contains(x, y)) {
                this.floatPageTouchLocked = true;
            } else {
                return result;
            }
        }

        if (this.floatPageTouchLocked) {
            result = this.floatPagesView.dispatchTouchEvent(event);
        }

        if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
            this.floatPageTouchLocked = false;
            result = false;
        }

        return result;
    }

    /**
     * True only when no float page gesture is locked and the cover is not following a drag.
     */
    public static boolean isFloatPageUnlocked(MainActivityOldImpl activity) {
        if (CommonParam.DEBUG) {
            Log.d(TAG,
                    "ttt id=1 floatPageLockDonw:" + activity.floatPageTouchLocked + " mFrontCoverComponent.isFollowing:"
                            + activity.frontCoverComponent.isFollowing());
        }
        boolean bool = true;
        if ((activity.floatPageTouchLocked) || (activity.frontCoverComponent.isFollowing())) {
            bool = false;
        }
        return bool;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the pending update check result only once the window has focus, so any dialog it
        // shows has a focused window.
        if (hasFocus && versionUpdateHelper != null) {
            versionUpdateHelper.handleVersionUpdateResult();
        }
    }

    /**
     * Reload from the database when a background change was flagged; otherwise only redraw if a
     * weibo nickname changed. The snapshot taken when opening settings is released on every
     * resume, even when it is null.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (sourceChangedInBackground) {
            sourceChangedInBackground = false;
            refreshSourceList(true);
        } else {
            if (checkWeiboNickChanged(false)) {
                subscriptionPageAdapter.notifyDataSetChanged();
            }
        }

        if (this.pausedForOpenSource) {
            this.pausedForOpenSource = false;
            // -1 clears the current-read-source mark set by openSource.
            OfflineUtilitys.makeCurrentReadSource(this, -1);

            if (CommonParam.DEBUG) {
                Log.d(TAG, "actPausedForOpenSource.so remove download service reading source mark");
            }
        }

        if (this.openedFromPush) {
            this.openedFromPush = false;
            if ((this.frontCoverComponent != null) && (this.frontCoverComponent.isShowOnTop())) {
                this.frontCoverComponent.dismissFromTop(false);
            }
        }
        ImageUtility.safeRecycleBitmap(snapshotBitmap);
        snapshotBitmap = null;
    }

    public static boolean checkNickChanged(MainActivityOldImpl activity) {
        return activity.checkWeiboNickChanged(false);
    }

    /**
     * Reads the nicknames in slots 0 and 1 and compares each with the stored one, skipping the
     * second compare once the first differs; both new values are stored whatever the result.
     */
    private boolean checkWeiboNickChanged(boolean isFirstCall) {
        boolean nickChanged = false;
        String newNickOne = WeiboIDFactory.readNick(this, 0);
        String newNickTwo = WeiboIDFactory.readNick(this, 1);
        if (!isFirstCall) {
            nickChanged = isNickDifferent(this.lastNickOne, newNickOne);
            if (!nickChanged) {
                nickChanged = isNickDifferent(this.lastNickTwo, newNickTwo);
            }
        }

        this.lastNickOne = newNickOne;
        this.lastNickTwo = newNickTwo;
        return nickChanged;
    }

    /**
     * Null-aware inequality: (null,null) gives false, (null,"a") gives true, ("a","a") gives
     * false, ("a","b") gives true.
     */
    private static boolean isNickDifferent(String nickOne, String nickTwo) {
        boolean result = false;
        if (!((nickOne == null) && (nickTwo == null))) {
            if ((nickOne != null) && (nickTwo != null)) {
                if (!nickOne.equals(nickTwo)) {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Excludes ads and the add-source placeholder type, and treats null as not normal.
     */
    public static boolean isNormalSource(Source source) {
        return (source != null) && (!source.isAd()) && (source.getType() != Source.TYPE_CUSTOM_ADD);
    }

    /**
     * Deletes from the database only for a non-null source, but always removes from the list;
     * removing shifts later items, so the placeholder is put back at index 5 before the grid is
     * redrawn.
     */
    public static void removeSource(MainActivityOldImpl activity, Source source) {
        if (source != null) {
            MookerDB.delSourceId(activity.getContentResolver(), source.getSourceId(), source.getType());
        }
        activity.sources.remove(source);
        activity.ensureBlankSourceInList();
        activity.subscriptionPageAdapter.notifyDataSetChanged();
        OfflineUtilitys.notifyLocalSourceChanged(activity);
    }

    /**
     * Marks the source as being read before anything is launched. The placeholder type opens the
     * add flow; type 2 opens the weibo list if slot 0 is authorized, else starts SSO
     * authorization, whose result comes back through onActivityResult to ssoHandler; other types
     * use the default opener.
     */
    public static void openSource(MainActivityOldImpl activity, Source source) {
        if (source != null) {
            activity.pausedForOpenSource = true;
            OfflineUtilitys.makeCurrentReadSource(activity, source.getSourceId());
            if (source.getType() == Source.TYPE_CUSTOM_ADD) {
                SourceUtility.openSource(activity, source, true, 1);
            } else {
                if (2 == source.getType()) {
                    if (WeiboIDFactory.getStatus(activity, 0)) {
                        Intent intent = new Intent(activity, WeiboListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("app_source_id", source.getSourceId());
                        activity.startActivity(intent);
                    } else {
                        activity.ssoHandler = new SsoHandler(activity);
                        activity.ssoHandler.authorize(new OldMainWeiboAuthListener(activity));
                    }
                } else {
                    SourceUtility.openSource(activity, source);
                }
            }
        }
    }

    public static void authorizeWeiboNick(MainActivityOldImpl activity, String nickName, String Type) {
        OldMainWeiboBindCallback callback = new OldMainWeiboBindCallback(activity, nickName);
        XWeibo.getInstance().oauth4Nick(nickName, Type, callback);
    }

    /**
     * Returns the live list bound to the adapter, not a copy.
     */
    public static ArrayList getSources(MainActivityOldImpl activity) {
        return activity.sources;
    }

    /**
     * Reloads from the database without asking for counters; the count includes the placeholder
     * and any ads.
     */
    public static int getSourceCount(MainActivityOldImpl activity) {
        return activity.refreshSourceList(false);
    }

    private int refreshSourceList(boolean updateCounters) {
        return updateSourceAdapter(loadSourcesFromDb(), updateCounters);
    }

    /**
     * Column indexes read: 1 id, 3 type, 4 ad flag, 5 name, 6 icon, 9 update count. Example:
     * subscribed S1..S5 and ads A1,A2 give S1 S2 S3 A1 A2 S4 S5; with 7 items the placeholder then
     * goes to index 5, giving S1 S2 S3 A1 A2 P S4 S5. With 3 or fewer subscribed, the ads are
     * appended. A null cursor returns the emptied list without a placeholder.
     */
    private ArrayList<Source> loadSourcesFromDb() {
        this.sources.clear();
        this.adSources.clear();
        this.subscribedSources.clear();
        Cursor cursor = MookerDB.getSourceIds(getContentResolver());
        ArrayList<Source> sources;
        if (cursor == null) {
            sources = this.sources;
            return sources;
        }

        if (cursor.moveToFirst()) {
            do {
                Source localSource = new Source();
                localSource.setAd(Utils.intToBool(cursor.getInt(4)));
                localSource.setIcon(cursor.getString(6));
                localSource.setName(cursor.getString(5));
                localSource.setSourceId(cursor.getInt(1));
                localSource.setType(cursor.getInt(3));
                localSource.setUpdateCount(cursor.getString(9));
                LogUtil.i("图片url", cursor.getString(6));
                if (localSource.isAd()) {
                    this.adSources.add(localSource);
                } else {
                    this.subscribedSources.add(localSource);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.sources.addAll(this.subscribedSources);
        int insertIndex = 3;
        if (this.sources.size() > insertIndex) {
            this.sources.addAll(insertIndex, this.adSources);
        } else {
            this.sources.addAll(this.adSources);
        }

        ensureBlankSourceInList();
        this.adSources.clear();
        this.subscribedSources.clear();
        return this.sources;
    }

    /**
     * setData runs only when a different list object is passed; the returned count is the size of
     * the list given, 0 for null. Counters are requested for this.sources, not the argument.
     */
    private int updateSourceAdapter(ArrayList<Source> sources, boolean updateCounters) {
        int count;
        if (this.subscriptionPageAdapter.getData() != sources) {
            this.subscriptionPageAdapter.setData(sources);

        }
        this.subscriptionPageAdapter.notifyDataSetChanged();
        if (updateCounters) {
            requestNewArticleCounters(this.sources);
        }
        if (sources == null) {
            count = 0;
        } else {
            count = sources.size();
        }
        return count;
    }

    /**
     * The record is added right after the request is sent, so the progress bar covers it until the
     * receiver finishes it.
     */
    private void requestPreSubscribeSources() {
        String url = ServerAPI.getPreSubscribeSources(this);
        getConnection().httpGet(url, requestTypeSources, requestReceiver);
        addRequestRecord(requestTypeSources);
    }

    /**
     * On the first non-empty success, the non-ad id list is stored, the prefab flag is set and
     * every returned source, ads included, goes into the database. After that, only non-ad sources
     * whose ids are missing from the stored list are added and the stored list is replaced; ads
     * are re-added on every response. Example: stored "1,2,3", response 2,3,4 plus ad 9 adds 4,
     * stores "2,3,4" and re-adds 9.
     */
    public static void handleSourcesResponse(MainActivityOldImpl activity, String response) {
        Result<ArrayList<Source>> result = JsonParser.getInstance().parseSources(response);
        if ((result != null) && (result.isSuccess())) {
            SharedPreferences prefs = Keys.source(activity);
            SharedPreferences.Editor editor = prefs.edit();
            ArrayList<Source> sources = result.getParsedData();
            int size;
            if (sources == null) {
                size = 0;
            } else {
                size = sources.size();
            }
            boolean doesPrefabLoaded = prefs.getBoolean("app_source_id_prefab_loaded", false);
            if ((!doesPrefabLoaded) && (size > 0)) {
                editor = prefs.edit();
                String sourceIdString = activity.formatSourceIdList(sources, true);
                editor.putString("app_source_last_load_id_list", sourceIdString);
                editor.putBoolean("app_source_id_prefab_loaded", true);
                editor.commit();
                activity.addSourcesToDb(sources);
                OfflineUtilitys.notifyLocalSourceChanged(activity);
            } else {
                String lastUpdateSourceId = prefs.getString("app_source_last_load_id_list", null);
                // Gives null when no id list was stored, so nothing new is added in that case.
                List<Source> differentSourceList = activity.distinctSourceFilter(lastUpdateSourceId, sources, true);
                if ((differentSourceList != null) && (differentSourceList.size() > 0)) {
                    String sourceIdString = activity.formatSourceIdList(sources, true);
                    editor.putString("app_source_last_load_id_list", sourceIdString);
                    editor.commit();
                    activity.addSourcesToDb(differentSourceList);
                }
                for (int index = 0; index < size; index++) {
                    Source source = sources.get(index);
                    if ((source != null) && (source.isAd())) {
                        activity.addSourceToDb(source);
                    }
                }
            }
            // The grid is reloaded without counters whenever the response held sources, even if
            // nothing new was written.
            if (size > 0) {
                activity.refreshSourceList(false);
            }
        }
    }

    private void addSourcesToDb(List<Source> sources) {
        if ((sources != null) && (sources.size() > 0)) {
            for (Source source : sources) {
                addSourceToDb(source);
            }
        }
    }

    private void addSourceToDb(Source source) {
        if (source != null) {
            MookerDB.addSourceId(getContentResolver(), source.getSourceId(),
                    0, source.getType(),
                    Utils.boolToInt(source.isAd()),
                    source.getName(), source.getIcon());
        }
    }

    /**
     * Requests counters for the given list; despite the name, nothing is saved here.
     */
    public static void saveSourceList(MainActivityOldImpl activity, ArrayList list) {
        activity.requestNewArticleCounters(list);
    }

    /**
     * Builds one id per list slot; a null entry leaves 0 in its slot, and the placeholder adds its
     * id -1. An empty or null list sends nothing and adds no pending record.
     */
    private void requestNewArticleCounters(ArrayList<Source> sources) {
        int size;
        if (sources == null) {
            size = 0;
        } else {
            size = sources.size();
        }
        if (size > 0) {
            int[] ids = new int[size];
            for (int index = 0; index < size; index++) {
                Source source = sources.get(index);
                if (source != null) {
                    ids[index] = source.getSourceId();
                }
            }
            String url = ServerAPI.getNewArticleCounters(this, ids);
            getConnection().httpGet(url, requestTypeCounters, requestReceiver);
            addRequestRecord(requestTypeCounters);
        }
    }

    /**
     * Keeps the placeholder at index 5. Example: 10 items with the placeholder at 2 drop to 9 and
     * it is reinserted at 5; 4 items without it get it appended at index 4; already at 5 means no
     * change. Size is checked after removal, so the placeholder itself is not counted.
     */
    private void ensureBlankSourceInList() {
        int indexOfLocalSource = this.sources.indexOf(localSource);
        if (indexOfLocalSource != 5) {
            if (indexOfLocalSource >= 0) {
                this.sources.remove(indexOfLocalSource);
            }

            if (this.sources.size() >= 6) {
                this.sources.add(5, localSource);
            } else {
                this.sources.add(localSource);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.setting_icon: {
                // A recycled snapshot is dropped so a fresh one is taken.
                if ((snapshotBitmap != null) && (snapshotBitmap.isRecycled())) {
                    ImageUtility.safeRecycleBitmap(snapshotBitmap);
                    snapshotBitmap = null;
                }
                if (snapshotBitmap == null) {
                    // The root background is removed during capture and put back, so the snapshot
                    // holds only the foreground views.
                    Drawable background = rootView.getBackground();
                    rootView.setBackgroundDrawable(null);
                    snapshotBitmap = ImageUtility.crateBitmapFromView(rootView);
                    rootView.setBackgroundDrawable(background);
                }
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.refresh_icon: {
                // Refresh is refused while any tracked request is still pending, so overlapping
                // batches never run.
                if (pendingRequests.size() > 0) {
                    if (CommonParam.DEBUG) {
                        Log.d(TAG,
                                (new StringBuilder("reject refresh.request record list size is not zero:"))
                                        .append(pendingRequests.size()).append(" and waitting load all finish...")
                                        .toString());
                    }
                } else {
                    // One refresh issues hot articles, float ads and pre-subscribed sources; each
                    // adds its own pending record.
                    setProgressVisible(true);
                    requestHotArticles();
                    requestAds();
                    requestPreSubscribeSources();
                }
                break;
            }
            case R.id.op_anchor: {
                operationWindow.show(subscriptionPageCreater.getItemHorizontalSpace());
                break;
            }
            case R.id.offline_center_icon: {
                Intent intent = new Intent(MainActivityOldImpl.this, OfflineCenterActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * SSO results are forwarded first, whatever the request code. Code 1 always refreshes the
     * "have new" mark, even on cancel; the rest runs only for RESULT_OK (-1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultId, Intent data) {
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultId, data);
        }
        if (requestCode == 1) {
            boolean haveNew = hasNewSource();
            this.subscriptionPageCreater.updateHaveNewStatus(haveNew);
        }

        if (resultId == -1) {
            SharedPreferences prefs;
            SharedPreferences.Editor editor;
            switch (requestCode) {
                case 0: {
                    refreshSourceList(false);
                    OfflineUtilitys.notifyLocalSourceChanged(this);
                    break;
                }
                case 1:
                    Bundle bundle = data.getExtras();
                    int flag = bundle.getInt("app_source_state");
                    // Flag 1 means sources were added: the prefab flag is set so
                    // handleSourcesResponse takes the diff path, and counters are requested. Then
                    // the grid jumps to the last page, e.g. pageCount 3 gives index 2, 0 gives 0.
                    // Flag 0 only reloads.
                    if (1 == flag) {
                        prefs = Keys.source(this);
                        boolean sourceLoaded = prefs.getBoolean("app_source_id_prefab_loaded", false);
                        if (!sourceLoaded) {
                            editor = prefs.edit();
                            editor.putBoolean("app_source_id_prefab_loaded", true);
                            editor.commit();
                        }
                        refreshSourceList(true);
                        OfflineUtilitys.notifyLocalSourceChanged(this);
                        int index;
                        int pageCount = this.subscriptionPageAdapter.getPageCount();
                        if (pageCount > 0) {
                            index = pageCount - 1;
                        } else {
                            index = 0;
                        }

                        this.pageView.setCurrentItem(index);
                    } else if (0 == flag) {
                        refreshSourceList(false);
                        OfflineUtilitys.notifyLocalSourceChanged(this);
                    }
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a shown cover; only when no cover is shown is the quit dialog
        // built.
        if (this.frontCoverComponent.isShown()) {
            this.frontCoverComponent.dismissFromTop(true);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.warn_dialog_title)
                    .setMessage(
                            new StringBuilder(String.valueOf(getResources().getString(R.string.quit_dialog_web_msg)))
                                    .append(getResources().getString(R.string.xiaoxi))
                                    .append(" ?")
                                    .toString())
                    .setCancelable(true)
                    .setPositiveButton(R.string.quit_dialog_confirm, new OldMainExitClickListener(this))
                    .setNegativeButton(R.string.quit_dialog_cancel, new OldMainDismissClickListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public static WeiboRules getWeiboRules(MainActivityOldImpl actifity) {
        return actifity.weiboRules;
    }

    /**
     * A successful response with rows replaces the hot category's cached articles (delete then
     * add) and its weibo rules, rebuilds the float page from the cache and broadcasts the refresh
     * for the widget. A failed or empty response leaves the cached articles as they were.
     */
    public static void handleTopArticlesResponse(MainActivityOldImpl activity, String response) {
        ArticlesRawResultForTop artrawRsForTop = new ArticlesRawResultForTop();
        Result<ArticlesResultSimple> result = JsonParser.getInstance().parseRawArticles(response, artrawRsForTop);
        if ((result != null) && (result.isSuccess())) {
            RawArticleCursor cursor = artrawRsForTop.getRawArticleCursor();
            if ((cursor != null) && (cursor.getCount() > 0)) {
                ArticleProvider artProvider = ArticleProvider.getInstance();
                artProvider.delArtcile(activity, ArticleProvider.category_hot_article, 0L);
                artProvider.addArticleList(activity, cursor, ArticleProvider.category_hot_article, 0L);
                artProvider.addOrUpdateWeiboRules(activity, artrawRsForTop.getWeiboRulesJson(), ArticleProvider.category_hot_article, 0L);
                activity.applyHotTopData(activity.collectHotTopData());
                Intent intent = new Intent("com.zenvomex.mooker.widget.MAINREFRESH");
                activity.sendBroadcast(intent);
            }
        }
    }

    private void requestHotArticles() {
        String url = ServerAPI.getHotArticles(this);
        getConnection().httpGet(url, requestTypeHot, requestReceiver);
        addRequestRecord(requestTypeHot);
    }

    /**
     * Asks for position 2 ads; the record is removed in onAdReturn when position 2 answers, even
     * with no ads.
     */
    private void requestAds() {
        AdLoader.getInstance().loadAd(this, this, 2);
        addRequestRecord(requestTypeAds);
    }

    /**
     * Reads the cached hot articles and rules; topArticles is whatever list was last placed
     * through the top path, which may be the ad list.
     */
    private MainActivityOldImpl.HotTopData collectHotTopData() {
        ArticleProvider articleProvider = ArticleProvider.getInstance();
        List<Article> articles = articleProvider.getArticles(this, ArticleProvider.category_hot_article, 0L);
        WeiboRules weiboRules = articleProvider.getWeiboRules(this, ArticleProvider.category_hot_article, 0L);
        if (this.hotTopData == null) {
            this.hotTopData = new MainActivityOldImpl.HotTopData(this);
        }
        this.hotTopData.articles = articles;
        this.hotTopData.topArticles = this.topArticles;
        this.hotTopData.weiboRules = weiboRules;

        return this.hotTopData;
    }

    /**
     * The clearing hot pass must run before the top pass, which re-adds up to 3 top items after
     * the hot ones.
     */
    private void applyHotTopData(MainActivityOldImpl.HotTopData hotTopData) {
        if (hotTopData != null) {
            updateFloatArticles(hotTopData.articles, true, false);
            updateFloatArticles(hotTopData.topArticles, false, true);
            this.weiboRules = hotTopData.weiboRules;
        }
    }

    /**
     * Two modes. Non-top: the first up to 6 items are inserted at the front in reverse so their
     * order holds; e.g. a..h gives a b c d e f before any existing items. Top: all items of the
     * previous top list are removed, the new list is remembered, and its first 3 non-null items
     * are appended. Ads arrive through the top mode, so they replace the earlier top list. The
     * view is updated only when the list has items, even after clearing.
     */
    private void updateFloatArticles(List<? extends Article> list, boolean needClearList, boolean isArticleFromTop) {
        if (needClearList) {
            this.floatArticles.clear();
        }

        int listSize;
        if (list == null) {
            listSize = 0;
        } else {
            listSize = list.size();
        }

        if (listSize > 0) {
            if (list != this.floatArticles) {
                final int maxFloatCount = 6;
                int count = 0;
                if (isArticleFromTop) {
                    if (this.topArticles != null) {
                        for (Article articles1 : this.topArticles) {
                            this.floatArticles.remove(articles1);
                        }
                    }

                    this.topArticles = list;
                    final int maxTopCount = 3;
                    count = 0;

                    for (Article article1 : list) {
                        if (article1 != null) {
                            if (count < maxTopCount) {
                                this.floatArticles.add(article1);
                                count++;
                            }
                        }
                    }
                } else {
                    if (list.size() > maxFloatCount) {
                        listSize = maxFloatCount;
                    } else {
                        listSize = list.size();
                    }
                    for (int i = listSize - 1; i >= 0; i--) {
                        Article article1 = list.get(i);
                        if (article1 != null) {
                            if (count < maxFloatCount) {//不能超过范围
                                this.floatArticles.add(0, article1);
                                count++;
                            } else {
                                break;
                            }
                        }
                    }
                }
            }

            this.floatPagesView.setData(this.floatArticles);
        }
    }

    /**
     * Position 2 ads join the float page through the top mode. For position 6 only the first item
     * is used; if it is a finger ad, the panel is made once and is showable only after the cover
     * is dismissed. Position 6 loads are not tracked in pendingRequests.
     */
    @Override
    public void onAdReturn(ArrayList<AdArticle> adArticles, int position, int size) {
        if (position == 2) {
            removeRequestRecord(requestTypeAds);
        }

        if ((adArticles != null) && (adArticles.size() > 0)) {
            switch (position) {
                case 2: {
                    updateFloatArticles(adArticles, false, true);
                    break;
                }
                case 6: {
                    AdArticle article = adArticles.get(0);
                    if ((article instanceof AdFingerArticle)) {
                        if (this.fingerAdPanel == null) {
                            this.fingerAdPanel = new FingerAdPanel(getWindow(), this);
                        }

                        if (this.coverDismissed) {
                            this.fingerAdPanel.setShowable(true);
                        } else {
                            this.fingerAdPanel.setShowable(false);
                        }

                        this.fingerAdPanel.setAttacheToWindowState(this.attachedToWindow);
                        this.fingerAdPanel.setFingerAd((AdFingerArticle) article);
                        this.fingerAdPanel.tryShow();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void log(String msg) {
        Log.d(TAG, new StringBuilder(String.valueOf(msg)).toString());
    }

    /**
     * Runs once the cover is first ready: background loading starts, and the launch intent is
     * replayed through onNewIntent.
     */
    @Override
    public void onFirstPrepareFinish() {
        new BackgroundLoadThread(this, (byte) 0).start();
        onNewIntent(getIntent());
    }

    @Override
    public void onCoverShow() {
    }

    /**
     * A finger ad that arrived while the cover was up becomes showable now.
     */
    @Override
    public void onCoverDismiss() {
        this.coverDismissed = true;
        if ((this.fingerAdPanel != null) && (!this.fingerAdPanel.isShowable())) {
            this.fingerAdPanel.setShowable(true);
        }
    }

    /**
     * Example: a refresh adds types 0, 3 and 2, so three entries are pending and the bar is shown
     * once; it hides only after all three are removed.
     */
    private void addRequestRecord(int requestType) {
        this.pendingRequests.put(requestType, 0);

        if (!this.progressShown) {
            setProgressVisible(true);
            this.progressShown = true;
        }
        if (CommonParam.DEBUG) {
            Log.d(TAG, (new StringBuilder("+++add request record requestId:")).append(requestType).toString());
        }
    }

    public static void finishRequest(MainActivityOldImpl activity, int requestType) {
        activity.removeRequestRecord(requestType);
    }

    /**
     * Removing a type that was never added still checks the size, so it can hide the bar when
     * nothing else is pending.
     */
    private void removeRequestRecord(int requestType) {
        this.pendingRequests.remove(requestType);
        if (this.pendingRequests.size() <= 0) {
            setProgressVisible(false);
            this.progressShown = false;
        }
        if (CommonParam.DEBUG)
            Log.d(TAG, (new StringBuilder("--finish and remove request record requestId:")).append(
                    requestType).toString());
    }

    private void setProgressVisible(boolean visible) {
        if (visible)
            setProgressVisibility(View.VISIBLE);
        else
            setProgressVisibility(View.GONE);
    }

    /**
     * Changes visibility only when it differs from the current value.
     */
    private void setProgressVisibility(int visibility) {
        if (this.progressBar.getVisibility() != visibility)
            this.progressBar.setVisibility(visibility);
    }

    /**
     * Example: [3, ad 9, 7] with isFilterAds gives "3,7"; the trailing comma is removed. A null or
     * empty list gives null, while a list of only ads or nulls gives an empty string.
     */
    public String formatSourceIdList(List<Source> list, boolean isFilterAds) {
        int size;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }

        String result = null;
        if (size > 0) {
            StringBuilder sb = new StringBuilder();
            Source localSource;
            for (int i = 0; i < size; i++) {
                localSource = list.get(i);
                if ((isFilterAds) && (localSource != null) && (localSource.isAd())) {
                    if (CommonParam.DEBUG) {
                        log(new StringBuilder("formatSourceIdList ignore ad id:").append(
                                localSource.getSourceId()).toString());
                    }
                } else if (localSource != null) {
                    sb.append(localSource.getSourceId());
                    sb.append(",");
                }
            }
            int count = sb.length();
            if (count > 0) {
                sb.deleteCharAt(count - 1);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Each id is stored as both key and value. Example: "3,x,7" gives {3,7}, with "x" skipped
     * after its stack trace is printed. Null or empty input gives null.
     */
    @SuppressLint({ "UseSparseArrays" })
    public SparseArray<Integer> parseSourceId(String str) {
        SparseArray<Integer> array = null;
        int sourceId;
        if ((str != null) && (str.length() > 0)) {
            array = new SparseArray<Integer>();
            String[] elements = str.split(",");
            if ((elements != null) && (elements.length > 0))
                for (String id : elements) {
                    try {
                        sourceId = Integer.parseInt(id);
                        array.put(sourceId, sourceId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
        }
        return array;
    }

    /**
     * Returns the sources whose ids are missing from the stored list, e.g. stored "1,2" and
     * sources 2,5 give [5]. Ads are skipped when filterAd is set, and only logged in debug builds.
     * Null comes back when the string holds nothing or there are no sources.
     */
    public List<Source> distinctSourceFilter(String str, List<Source> sources, boolean filterAd) {
        SparseArray<Integer> array = parseSourceId(str);
        List result = null;
        if ((array != null) && (sources != null) && (sources.size() > 0)) {
            result = new ArrayList<Source>();
            for (Source source : sources) {
                if (source != null)
                    if ((filterAd) && (source.isAd())) {
                        if (!CommonParam.DEBUG)
                            continue;
                        log(new StringBuilder("distinctSourceFilter ignore ad id:").append(
                                source.getSourceId()).toString());
                    } else {
                        int index = array.indexOfKey(source.getSourceId());
                        if (index < 0)
                            result.add(source);
                    }
            }
        }
        return result;
    }

    public static void refreshBackground(MainActivityOldImpl activity) {
        activity.refreshBackgroundModels();
    }

    /**
     * A stored index past the end of the background table falls back to 0; e.g. with 5 entries,
     * stored 7 uses entry 0. Each view gets one of two resources for the current style.
     */
    private void refreshBackgroundModels() {
        int index = SettingPreferenceUtil.getBgPicIndexId(this);
        if (index > (SettingPreferenceUtil.res_id.length - 1))
            index = 0;
        int bgId = SettingPreferenceUtil.res_id[index];
        ModelUtility.checkBg(findViewById(R.id.act_container_layout), bgId, R.drawable.bg_default);
        ModelUtility.checkBg(this.settingButton, R.drawable.title_style_setting_icon, R.drawable.title_style_setting_icon_hl);
        ModelUtility.checkBg(this.offlineButton, R.drawable.title_style_download_icon, R.drawable.title_style_download_icon_hl);
        ModelUtility.checkBg(this.refreshButton, R.drawable.title_style_refresh_icon, R.drawable.title_style_refresh_icon_hl);
        ModelUtility.checkImg((ImageView) findViewById(R.id.ad_text_large), R.drawable.main_ad, R.drawable.main_ad_white);
        ModelUtility.checkBg(this.backgroundView, R.color.float_cover_bg, R.color.float_cover_bg_white);
        this.floatPagesView.refreshModel();
    }

    /**
     * Static so another screen can flag a change; the next onResume of this activity consumes it.
     */
    public static void markSourceChangedOnBackgroud() {
        sourceChangedInBackground = true;
        if (CommonParam.DEBUG)
            Log.d(TAG, "markSourceChangedOnBackgroud");
    }

    /**
     * Always stores the new timestamp. A change is reported when the flag is already set, or when
     * the old value was positive, the new is larger and newer than yesterday's start in seconds.
     * Example: old 1000, new 2000, start 1500 marks and persists "have new". With no stored value
     * (-1) it only records.
     */
    public static boolean checkNewSourceTimestamp(MainActivityOldImpl activity, long newTimestamp) {
        boolean haveNew = activity.hasNewSource();
        SharedPreferences sharedPreferences = Keys.source(activity);
        long oldTimestamp = sharedPreferences.getLong("app_source_server_last_update_time", -1L);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("app_source_server_last_update_time", newTimestamp);
        editor.commit();
        if (CommonParam.DEBUG) {
            Log.d(TAG, "newTimestamp" + newTimestamp + " oldTime:" + oldTimestamp);
        }
        if ((oldTimestamp > 0L) && (newTimestamp > oldTimestamp)) {
            long startTime = ArticleUtils.getYesterdayStartTime() / 1000;
            if (newTimestamp > startTime) {
                haveNew = true;
                sharedPreferences = Keys.source(activity);
                editor = sharedPreferences.edit();
                editor.putBoolean("app_source_have_new", true);
                editor.commit();
            }
            if (CommonParam.DEBUG) {
                Log.d(TAG, "yestdayStartTime:" + startTime + " haveNew:true");
            }
        }
        return haveNew;
    }

    /**
     * Reads the persisted flag; nothing in this class sets it back to false.
     */
    private boolean hasNewSource() {
        boolean hasNewSource = Keys.source(this).getBoolean("app_source_have_new", false);
        return hasNewSource;
    }

    public static Bitmap getSnapshot() {
        return snapshotBitmap;
    }

    public static FloatPagesView getFloatPagesView(MainActivityOldImpl activity) {
        return activity.floatPagesView;
    }

    public static ArrayList getFloatArticles(MainActivityOldImpl activity) {
        return activity.floatArticles;
    }

    public static MultiPageView getPageView(MainActivityOldImpl activity) {
        return activity.pageView;
    }

    public static SubscriptionPageAdapter getSubscriptionPageAdapter(MainActivityOldImpl activity) {
        return activity.subscriptionPageAdapter;
    }

    public static SubscriptionPageCreater getSubscriptionPageCreater(MainActivityOldImpl activity) {
        return activity.subscriptionPageCreater;
    }

    public static boolean isTouchFiltered(MainActivityOldImpl activity) {
        return activity.touchFilteredByCover;
    }

    public static void setPageState(MainActivityOldImpl activity, int state) {
        activity.pageState = state;
    }

    public static PageIndicatorView getPageIndicatorView(MainActivityOldImpl activity) {
        return activity.pageIndicatorView;
    }

    public static FrontCoverComponent getFrontCoverComponent(MainActivityOldImpl activity) {
        return activity.frontCoverComponent;
    }

    public static Runnable getRefreshRunnable(MainActivityOldImpl activity) {
        return activity.refreshRunnable;
    }

    /**
     * Reorders sources by open counts, reloads the list, gathers hot data and trims the image
     * cache. It does not redraw views; applyCachedData then pushes the results into the float page
     * and grid.
     */
    public static void refreshSourcesAndCache(MainActivityOldImpl activity) {
        Map<Integer, Integer> openCounts = SourceRecordProvider.getInstance().getSourceOpenCount(activity);
        if (openCounts != null) {
            SourceUtility.updateSourceOrder(activity, openCounts, 15);
        }
        activity.sources = activity.loadSourcesFromDb();
        activity.hotTopData = activity.collectHotTopData();
        Utils.clearCacheBefore(AQUtility.getCacheDir(activity).getPath(), 7);
    }

    /**
     * Applies what refreshSourcesAndCache gathered; counters are not requested here.
     */
    public static void applyCachedData(MainActivityOldImpl activity) {
        activity.applyHotTopData(activity.hotTopData);
        activity.updateSourceAdapter(activity.sources, false);
    }

    /**
     * Starts network loading at launch: hot articles and sources (both tracked), push service
     * registration, the finger ad (untracked) and float ads (tracked). Push settings are sent only
     * while the initial push registration state is unset and push is enabled. Finally the offline
     * service is started.
     */
    public static void loadStartupData(MainActivityOldImpl activity) {
        activity.requestHotArticles();
        activity.requestPreSubscribeSources();
        ServiceManager serviceManager = new ServiceManager(activity, R.drawable.notification);
        serviceManager.register();
        AdLoader.getInstance().loadAd(activity, activity, 6);
        activity.requestAds();
        if (!SettingPreferenceUtil.getSujectPushRegisterInitState(activity)) {
            boolean state = SettingPreferenceUtil.getSujectPushState(activity);
            if (state) {
                String url = ServerAPI.getPushSetting(activity, Utils.getDeviceID(activity), "{\"1\":\"1\"}");
                activity.getConnection().httpGet(url, 0, activity.pushRegisterReceiver);
            }
        }
        activity.startService(new Intent("com.zenvomex.mooker.OfflineService"));
    }

	/**
	 * Holder carrying hot articles, top articles and weibo rules from collectHotTopData to
	 * applyHotTopData.
	 */
	public static class HotTopData {
	    List<Article> articles;
	    List<? extends Article> topArticles;
	    WeiboRules weiboRules;

	    final MainActivityOldImpl activity;

	    public HotTopData(MainActivityOldImpl activity) {
	        this.activity = activity;
	    }
	}
}
