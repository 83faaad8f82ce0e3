/*
 * Builds the home screen: a paged, draggable grid of subscribed sources read from the local
 * database, a float page of hot articles with top ads, and a front cover that screens touch events
 * first. onCreate wires the drag workspace, page adapter and listeners; the static methods that
 * take the activity as an argument let the helper listener and thread classes read and change its
 * private state. Network requests are tracked in pendingRequests by request type, so the progress
 * bar shows while any is outstanding and a manual refresh is refused until all have finished.
 * queryLocalSources refills the same member lists each time, so the adapter and callers always
 * hold one shared sources object.
 */
package com.zenvomex.mooker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.common.AdLoader;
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
import com.zenvomex.mooker.widget.PageIndicatorView;
import com.zenvomex.mooker.widget.drag.CacheManager;
import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DataLine;
import com.zenvomex.mooker.widget.drag.DataLine.DataObserver;
import com.zenvomex.mooker.widget.drag.DataLineCellsImpl;
import com.zenvomex.mooker.widget.drag.DragConfig;
import com.zenvomex.mooker.widget.drag.DragLayer;
import com.zenvomex.mooker.widget.drag.DragWorkspace;
import com.zenvomex.mooker.widget.drag.DragWorkspace.DragStatusObserver;
import com.zenvomex.mooker.widget.drag.DraggableGridView;
import com.zenvomex.mooker.widget.drag.PageContainerImpl;
import com.zenvomex.mooker.widget.drag.PageViewAdapter;
import com.zenvomex.mooker.widget.drag.PageViewAdapter.DataLineCreateListener;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.MultiPageView;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.donews.agent.DonewsAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MainCancelClickListener;
import unnamed.MainDataObserver;
import unnamed.MainDismissClickListener;
import unnamed.MainDragStatusObserver;
import unnamed.MainExitClickListener;
import unnamed.MainFloatPageListener;
import unnamed.MainInitFinishRunnable;
import unnamed.MainModelObserver;
import unnamed.MainOperationListener;
import unnamed.MainPageBackRunnable;
import unnamed.MainPageChangeListener;
import unnamed.MainPushRegisterReceiver;
import unnamed.MainSegmentCountListener;
import unnamed.MainSegmentDestroyListener;
import unnamed.MainSourceUpdateReceiver;
import unnamed.MainCellClickListener;
import unnamed.MainUpdateThread;
import unnamed.MainWeiboAuthListener;
import unnamed.MainWeiboBindCallback;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity implements OnClickListener, AdLoader.Callback,FollowableInterceptor,
		CoverListener,DataLineCreateListener
{
	public static final String TAG = "MainActivity";
	
	/**
	 * Static capture of the top bar, taken when settings is clicked, exposed through getSnapshot
	 * and released in the next onResume.
	 */
	private static Bitmap snapshot;
	/**
	 * Shared by every instance and handed to PageViewAdapter in onCreate; the static block below
	 * seeds key 0 with 6.
	 */
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, Integer> openCounts = new HashMap<Integer, Integer>();
	static
	{
		openCounts.put(0, 6);
	}
	
	/**
	 * The single add-source entry that queryLocalSources pins at index 5; it is found with
	 * indexOf, so a match depends on the list holding this object or one equal to it.
	 */
	final static Source specialSource = new Source(Source.TYPE_CUSTOM_ADD);
	
	/**
	 * Static so it can be set while no activity is in the foreground; onResume consumes it once
	 * and reloads sources with counters.
	 */
	private static boolean sourceChangedOnBackground = false;
	
	/**
	 * The list the adapter shows; queryLocalSources clears and refills this same object instead of
	 * allocating a new one.
	 */
	private ArrayList<Source> sources = new ArrayList<Source>();
	/**
	 * Scratch lists used only inside queryLocalSources to split ads from normal sources; they are
	 * emptied again before it returns.
	 */
	private ArrayList<Source> adSources = new ArrayList<Source>();
	private ArrayList<Source> normalSources = new ArrayList<Source>();
	
	// 重设特殊源的ID
	{
		// Runs on each construction and resets the shared static entry's id to -1.
		specialSource.setSourceId(-1);
	}
	
	private final int initialPosition = 0;
	
	/**
	 * Set by applyHotTopData from the stored hot-article rules and read through getWeiboRules.
	 */
	private WeiboRules weiboRules;
	/**
	 * The last ad list placed at the head of floatArticles; kept so those entries can be removed
	 * before a newer ad list is inserted.
	 */
	private List<? extends Article> topAd;
	/**
	 * The one list handed to floatPages.setData; hot articles come after the ads at the head.
	 */
	private ArrayList<Article> floatArticles = new ArrayList<Article>();
	/**
	 * Caps how many ads go to the front of the float list and is also the index after which ad
	 * sources are inserted into the grid.
	 */
	private final int topSlotCount = 3;
	
	/**
	 * 当前界面版本更新信息相关内容
	 */
	private VersionUpdateHelper versionHelper = null;
	
	// 全局拖拽操作:开始
	private DragWorkspace workspace;
	private DragLayer dragLayer;
	private PageContainerImpl pageContainer;
	private PageViewAdapter pageAdapter;
	private DataLineCellsImpl dataLineCells;
	private View topView;
	private View footerView;
	private FloatPagesView floatPages;
	private MultiPageView pagesView;
	private PageIndicatorView pageIndicator;
	
	private View settingsButton;
	private View menuButton;
	private View refreshButton;
	private ProgressBar progressBar;
	private View offlineButton;
	
	private OperationWindow operationWindow;
	// 拖拽操作:结束
	//浮动页当前状态
	private int floatPageState;
	/**
	 * Request type codes: used as keys in pendingRequests and, except for the ad type, as the
	 * request code passed to httpGet so the receiver can tell replies apart.
	 */
	private final int requestTypeHot = 0;
	private final int requestTypeCounters = 1;
	private final int requestTypePreSubscribe = 2;
	private final int requestTypeAd = 3;
	
	//指紋廣告面板
	private FingerAdPanel fingerAdPanel;
	
	/**
	 * Exposed through getRefreshTask so helper classes can post it.
	 */
	private Runnable refreshTask = new MainInitFinishRunnable(this);
	/**
	 * Set when a push or widget intent opens an article, so the next onResume dismisses the cover.
	 */
	private boolean articleOpened = false;
	private FrontCoverComponent frontCover;
	
	/**
	 * Only read in onAttachedToWindow and never cleared here, so the cover is reshown on each
	 * attach.
	 */
	private boolean autoShowCover = true;
	private boolean attachedToWindow = false;
	/**
	 * True from an ACTION_DOWN inside the float page until the matching ACTION_UP or
	 * ACTION_CANCEL; while true every event goes to the float page.
	 */
	private boolean touchInFloat = false;
	//当前Activity布局中的分割线Y坐标
	private int splitLineY = -1;
	//标志本次按下是否由封面消耗
	private boolean coverTouchConsumed = false;
	//浮动页的屏幕区域
	private Rect floatRect = new Rect();
	
	private ConnectionHelper.RequestReceiver requestReceiver = new MainSourceUpdateReceiver(this);
	
	private CacheManager<Cell<Source>> cacheManager = new CacheManager<Cell<Source>>();
	
	private DraggableGridView.OnCellClickListener cellClickListener = new MainCellClickListener(this);
	private DataLine.SegmentCountListener segmentCountListener = new MainSegmentCountListener(this);
	private DataLine.OnSegmentDestroyListener segmentDestroyListener = new MainSegmentDestroyListener(this);
	private Runnable pendingRunnable = new MainPageBackRunnable(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);
	private FloatPagesView.FloatPageListener floatPageListener = new MainFloatPageListener(this);
	private DataObserver<Cell<Source>> dataObserver = new MainDataObserver(this);
	// 标志内容更新是被用户拖拽挂起的
	private boolean pendingSourceUpdate = false;
	private DragStatusObserver dragStatusObserver = new MainDragStatusObserver(this);
	/**
	 * Set by openSource; onResume clears it and tells the offline service no source is being read.
	 */
	private boolean sourceOpenedPending = false;
	private OperationWindow.Listener operationListener = new MainOperationListener(this);
	private ConnectionHelper.RequestReceiver pushRequestReceiver = new MainPushRegisterReceiver(this);
	/**
	 * Order matters: DragConfig is set up before the layout inflates, the adapter needs the
	 * workspace's drag layer, the float page view exists only once the adapter is built, and
	 * applyBackgroundSkin needs the buttons and float page already looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		DragConfig.initConfig(this);

		// 过渡动画
		setExitAnim(0);
		setContentView(R.layout.main);
		
		workspace = (DragWorkspace) findViewById(R.id.workspace);
		dragLayer = workspace.getDragLayer();
		workspace.registerDragStatusObserver(dragStatusObserver);
		pageAdapter = new PageViewAdapter(dragLayer, openCounts, cacheManager, cellClickListener);
		pageAdapter.setDataLineCreateListener(this);
		pageAdapter.setSegementCountListener(segmentCountListener);
		pageAdapter.setOnSegmentDestroyListener(segmentDestroyListener);
		// Gives the adapter the sources list object itself; later queries refill it in place, so a
		// notifyDataSetChanged is enough to show new data.
		pageAdapter.setData(queryLocalSources());
		pageContainer = (PageContainerImpl) workspace.getPageContainer();
		pageContainer.setAdapter(pageAdapter);

		topView = findViewById(R.id.top_container);
		footerView = findViewById(R.id.footer_container);

		pagesView = pageContainer;
		pageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
		pagesView.setOnPageChangeListener(pageChangeListener);
		
		floatPages = pageAdapter.getFloatPagesView();
		floatPages.setFloatPageListener(floatPageListener);

		settingsButton = findViewById(R.id.settings_btn);
		settingsButton.setOnClickListener(this);
		
		menuButton = findViewById(R.id.menu_btn);
		menuButton.setOnClickListener(this);
		
		refreshButton = findViewById(R.id.refresh);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		refreshButton.setOnClickListener(this);

		offlineButton = findViewById(R.id.offline_btn);
		offlineButton.setOnClickListener(this);
		
		operationWindow = new OperationWindow(this, menuButton);
		operationWindow.setListener(operationListener);
		
		frontCover = new FrontCoverComponent(this);
		frontCover.setFollowableInterceptor(this);
		frontCover.setCoverListener(this);
		
		// Records the current nicknames as a baseline; onResume later compares against them.
		checkNickChanged(true);
		
		// 启动统计
		ServerStatisticsAPI.onStatistics(this, "1", null);
		
		// Paired with the unregister in onDestroy; the observer field is initialised at
		// construction, before this call.
		ModelUtility.registerObserver(modelObserver);
		applyBackgroundSkin();

		versionHelper = new VersionUpdateHelper(this);
		versionHelper.checkVersionUpdate();
		// 更新微博规则
		WeiboUtil.updateWeibo(this);
		// 友盟错误收集开启
		MobclickAgent.onError(this);
	}

	/**
	 * One holder reused across refreshes; buildHotTopData creates it only the first time.
	 */
	private HotTopData hotTopData;
	
	/**
	 * Separates the database reads in buildHotTopData from the view updates in applyHotTopData, so
	 * refreshSourcesAndCache can fill it and applyCachedData can apply it in a later step.
	 */
	public static class HotTopData
	{
		List<Article> topArticles;
		List<? extends Article> floatArticles;
		WeiboRules weiboRules;
		final MainActivity activity;
		public HotTopData(MainActivity activity)
		{
			this.activity = activity;
		}
	}
	
	/**
	 * Static accessors taking the activity give the helper listener classes access to fields that
	 * are otherwise private.
	 */
	public static FloatPagesView getFloatPagesView(MainActivity instance)
	{
		return instance.floatPages;
	}
	
	public static ArrayList getFloatArticles(MainActivity instance)
	{
		return instance.floatArticles;
	}
	
	public static MultiPageView getPagesView(MainActivity instance)
	{
		return instance.pagesView;
	}
	
	public static PageIndicatorView getPageIndicator(MainActivity instance)
	{
		return instance.pageIndicator;
	}
	
	public static FrontCoverComponent getFrontCover(MainActivity instance)
	{
		return instance.frontCover;
	}
	
	public static Runnable getRefreshTask(MainActivity instance)
	{
		return instance.refreshTask;
	}
	
	// 读取本地的文章、源列表
	public static void refreshSourcesAndCache(MainActivity instance)
	{
		// 根据打开次数更新频道排序
		Map<Integer, Integer> sourceCounts = SourceRecordProvider.getInstance().getSourceOpenCount(instance);
		if (sourceCounts != null)
		{
			// Reorders channels by how often each was opened, passing 15 to the helper; skipped
			// when no counts are stored.
			SourceUtility.updateSourceOrder(instance, sourceCounts, 15);
		}
		// 初始化source列表
		instance.sources = instance.queryLocalSources();
		// Reassigns the field to the same list object queryLocalSources just refilled.
		instance.hotTopData = instance.buildHotTopData();

		// 清除缓存文件目录
		String cacheDir = AQUtility.getCacheDir(instance).getPath();
		// Clears files in the image cache directory, passing 7 to the helper.
		Utils.clearCacheBefore(cacheDir, 7);
	}
	
	/**
	 * Applies the hot data and source list gathered by refreshSourcesAndCache; passes false so no
	 * counter request is made.
	 */
	public static void applyCachedData(MainActivity instance)
	{
		instance.applyHotTopData(instance.hotTopData);
		instance.notifySourcesChanged(instance.sources, false);
	}
	
	/**
	 * Starts the network work for launch: hot articles, pre-subscribed sources, ad types 6 and 2,
	 * and push registration; the hot, pre-subscribe and type 2 ad requests are recorded so the
	 * progress bar appears.
	 */
	public static void startupTasks(MainActivity instance)
	{
		// 得到热点文章列表
		instance.requestHotArticles();
		// 加载并获取自定义频道列表
		instance.loadPreSubscribeSources();
		// 注册推送
		new ServiceManager(instance, R.drawable.app_small_icon).register();
		// Type 6 is not recorded in pendingRequests; onAdReturn handles its reply by showing the
		// finger ad panel.
		AdLoader.getInstance().loadAd(instance, instance, 6);
		instance.requestAds();

		// Push settings are sent only while the registration-done flag is unset and push is
		// switched on; that reply goes to pushRequestReceiver with code 0 and is not tracked by
		// the progress bar.
		if (!SettingPreferenceUtil.getSujectPushRegisterInitState(instance))
		{
			if (SettingPreferenceUtil.getSujectPushState(instance))
			{
				String url = ServerAPI.getPushSetting(instance, Utils.getDeviceID(instance), "{\"1\":\"1\"}");
				instance.getConnection().httpGet(url, 0, instance.pushRequestReceiver);
			}
			
		}

		//开启离线服务
		Intent intent=new Intent("com.zenvomex.mooker.OfflineService");
		// explicit, as service intents must be
		intent.setPackage(instance.getPackageName());
		// The intent names a package, so the service resolves only within this app.
		instance.startService(intent);
	}
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ModelUtility.unregisterObserver(modelObserver);
	}

	/**
	 * Also called from onFirstPrepareFinish with the launch intent, so a push or widget launch is
	 * handled once the cover is ready.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		// 处理推送
		if (intent != null && intent.getAction() != null && intent.getAction().equals("com.zenvomex.mooker.push.PUSHACTION"))
		{
			// 记录有消息推送
			SharedPreferences localPush = getSharedPreferences("push_info", Context.MODE_PRIVATE);
			// The push_info flag is written before anything opens, so a second delivery is ignored
			// while the flag stays true.
			if (!localPush.getBoolean("ISREAD", false))
			{
				Editor localEdit = localPush.edit();
				localEdit.putBoolean("ISREAD", true);
				localEdit.commit();
				
				final String NOTIFICATION_MESSAGE = intent.getStringExtra("NOTIFICATION_MESSAGE");
				Serializable obj = intent.getSerializableExtra("app_article");
				final Article article;
				if(obj instanceof Article){
					article = (Article) obj;
				}else{
					article = null;
				}
				
				// An intent without the type extra gives -1 and shows the message in a dialog; any
				// other type opens the attached article when the extra holds one.
				final int NOTIFICATION_TYPE = intent.getIntExtra("NOTIFICATION_TYPE", -1);
				
				if (NOTIFICATION_TYPE == -1)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setMessage(NOTIFICATION_MESSAGE).setTitle(getResources().getString(R.string.push_settings)).setCancelable(true)
							.setPositiveButton(getResources().getString(android.R.string.ok), new MainDismissClickListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{
					
					if (article != null)
					{
						articleOpened = true;
						ArticleDeliver.openArticle(MainActivity.this, article, 3);
					}
				}
				
				// A missing push id gives -1 and skips the statistics; otherwise event 7 is sent
				// with the id under key "id".
				long pushId=intent.getLongExtra("NOTIFICATION_PUSH_ID", -1);
				if(pushId>-1){
					Map<String, String> values=new HashMap<String, String>();
					values.put(FlurryConstants.PARAM_ID, String.valueOf(pushId));
					DonewsAgent.onEvents(this, "ViewPush");
					values.clear();
					values.put("id", String.valueOf(pushId));
					ServerStatisticsAPI.onStatistics(this, "7", values);
				}
			}
			
		}else if (intent != null && intent.getAction() != null && intent.getAction().equals("com.zenvomex.mooker.widget.WIDGETCLICKCTION"))
		{
			Serializable obj=intent.getSerializableExtra("app_article");
			Article article;
			if(obj instanceof Article){
				article = (Article) obj;
			}else{
				article = null;
			}
			articleOpened = true;
			WeiboRules rules2=ArticleProvider.getInstance().getWeiboRules(this, ArticleProvider.category_hot_article, 0L);
			ArticleDeliver.openArticle(MainActivity.this, article, 4, ArticleProvider.category_hot_article, 0L, 0, "", "", rules2);
		}
	}
	
	/**
	 * Removes the cover while the window is gone and forwards detachment to the finger ad panel if
	 * one exists.
	 */
	@Override
	public void onDetachedFromWindow()
	{
		//设置不显示Cover
		if(frontCover.isShowOnTop()){
			frontCover.dismissFromTop(false);
		}
		attachedToWindow = false;
		if(fingerAdPanel!=null){
			fingerAdPanel.onDetachedFromWindow();
		}
	}

	/**
	 * Brings the cover back whenever the window is attached again and reports attachment to the
	 * finger ad panel.
	 */
	@Override
	public void onAttachedToWindow()
	{
		//唤醒时打开Cover
		if(autoShowCover && !frontCover.isShowOnTop()){
			frontCover.showOnTop(false);
		}
		attachedToWindow = true;
		if(fingerAdPanel!=null){
			fingerAdPanel.onAttachedToWindow();
		}
	}
	public static void setFloatPageState(MainActivity instance,int state){
		instance.floatPageState = state;
	}
	public static boolean isCoverTouchConsumed(MainActivity instance){
		return instance.coverTouchConsumed;
	}
	/**
	 * Routes each event: edit mode goes straight to the view tree; otherwise the cover filters
	 * first, then the float page (only on its root page), then the normal view tree.
	 * coverTouchConsumed records the cover's decision for helper classes.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean result;
		//编辑模式下使用父类分发事件
		if(workspace.isEditting()){
			result = super.dispatchTouchEvent(ev);
			return result;
		}
		
		result = frontCover.filterTouchEvent(ev);
		if(CommonParam.DEBUG){
			Log.d(TAG, "FrontCoverComponent.filterTouchEvent#result:"+result);
		}
		coverTouchConsumed = result;
		if(result){
			// When the first gesture is taken by the cover waking from dormancy, a copied
			// ACTION_UP is sent to the float page (if it owns the gesture) and the view tree so
			// they end any half-started gesture.
			if(frontCover.isFirstFollowFromDormant()){
				//首指第一次是从睡眠态恢复
				frontCover.consumeFirstFollowFromDormant();
				// A copy is changed so the original event is left as is; it is recycled once both
				// dispatches finish.
				MotionEvent event = MotionEvent.obtain(ev);
				event.setAction(MotionEvent.ACTION_UP);
				if(touchInFloat){
					dispatchToFloatPage(event);
				}
				super.dispatchTouchEvent(event);
				event.recycle();
			}
		}else{
			//FPW在仅在RootPage时接收TouchEvent
			if (floatPageState == 0){
				result = dispatchToFloatPage(ev);
			}
			
			if(CommonParam.DEBUG){
				Log.d(TAG, "dispatchEventToFloatPage#result:"+result);
			}
			if(!result){
				if(CommonParam.DEBUG){
					Log.d(TAG, "MainActivity Touch event dispatch to child View action:"+ev.getAction());
				}
				result = super.dispatchTouchEvent(ev);
			}
		}
		return result;
	}

	/**
	 * The cover may follow a finger only on the float page's root page and only below the split
	 * line; for example, with the line at y=800 a touch at y=900 is followable and one at y=700 is
	 * not.
	 */
	@Override
	public boolean isFollowable(float x, float y)
	{
		//仅FPW在RootPage是接受关注
		if(floatPageState == 0){
			//仅在分割线以下跟随
			int checkPosition = splitLineY;
			Rect lineRect;
			// The line is measured lazily from the floatpage_over view's on-screen top; while that
			// top reads 0 or less it is measured again on each call.
			if(checkPosition<=0){
				lineRect = new Rect();
				View view = floatPages.findViewById(R.id.floatpage_over);
				view.getGlobalVisibleRect(lineRect);
				splitLineY = lineRect.top;
				checkPosition = splitLineY;
				if(CommonParam.DEBUG){
					log("mFloatPageSplitLineY:"+splitLineY);
				}
			}
			return y>checkPosition;
		}
		return false;
	}

	/**
	 * Lets the float page own a whole gesture: only an ACTION_DOWN inside its on-screen rectangle
	 * starts one, and later events go to it until UP or CANCEL. For example, with the rectangle
	 * top at 600, a down at raw (100, 900) starts capture.
	 */
	private boolean dispatchToFloatPage(MotionEvent ev){
		boolean result = false;
		boolean consumed = false;
		int action = ev.getAction();
		if(!touchInFloat && action==MotionEvent.ACTION_DOWN){
			int x = (int) ev.getRawX();
			int y = (int) ev.getRawY();
			// The rectangle is measured on first use and reused after that.
			if(this.floatRect.isEmpty()){
				floatPages.getGlobalVisibleRect(this.floatRect);
			}
			if(!floatRect.contains(x, y)){
				return result;
			}
			touchInFloat = true;
		}
		
		if(touchInFloat){
			consumed = floatPages.dispatchTouchEvent(ev);
		}
		// UP and CANCEL always return false even when the float page consumed them, so
		// dispatchTouchEvent also passes the end of the gesture to the view tree.
		if(action == MotionEvent.ACTION_UP ||
				action == MotionEvent.ACTION_CANCEL){
			touchInFloat = false;
		}else{
			result = consumed;
		}
		return result;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Any pending version-update result is shown only once the window has focus.
		if (hasFocus && versionHelper != null)
		{
			versionHelper.handleVersionUpdateResult();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// 来源在后台被修改时重新载入
		if (sourceChangedOnBackground)
		{
			sourceChangedOnBackground = false;
			reloadSources(true);
		}
		else
		{
			if (checkNickChanged(false))
			{
				pageAdapter.notifyDataSetChanged();
			}
		}

		// background download service count reading source
		if (sourceOpenedPending)
		{
			sourceOpenedPending = false;
			OfflineUtilitys.makeCurrentReadSource(this, -1);
			if (CommonParam.DEBUG)
			{
				Log.d(TAG, "actPausedForOpenSource.so remove download service reading source mark");
			}
		}

		// 如果要打开文章，页面均可以关闭
		if (articleOpened)
		{
			articleOpened = false;
			if (frontCover!=null && frontCover.isShowOnTop())
			{
				frontCover.dismissFromTop(false);
			}
		}
		
		// 释放设置页使用的截图
		ImageUtility.safeRecycleBitmap(snapshot);
		snapshot = null;
	}
	
	private String previousNick0;
	private String previousNick1;
	
	/**
	 * 检查微博昵称是否变更
	 * 
	 * @param assignOnly
	 *            只赋值标记，不做比较
	 * @return 检查到变更，返回true
	 */
	private boolean checkNickChanged(boolean assignOnly)
	{
		boolean result = false;
		String currentNick0 = WeiboIDFactory.readNick(this, 0);
		String currentNick1 = WeiboIDFactory.readNick(this, 1);
		
		if (!assignOnly)
		{
			result = nicksDiffer(previousNick0, currentNick0);
			if (!result)
			{
				result = nicksDiffer(previousNick1, currentNick1);
			}
		}
		
		previousNick0 = currentNick0;
		previousNick1 = currentNick1;
		
		return result;
	}
	
	/**
	 * Both null gives false, exactly one null gives true, and two strings are compared with
	 * equals; for example null and "a" differ, null and null do not.
	 */
	private static boolean nicksDiffer(String nick0, String nick1)
	{
		boolean differ = false;
		
		if (nick0 != null || nick1 != null)
		if (nick0 != null && nick1 != null)
		{
			if (!nick0.equals(nick1))
			{
				differ = true;
			}
		}
		else
		{
			differ = true;
		}
		
		return differ;
	}

	
	public static PageViewAdapter getPageAdapter(MainActivity instance)
	{
		return instance.pageAdapter;
	}
	
	/**
	 * The adapter reports each data line it creates; the latest one is kept for saveSourcePosition
	 * and observed through dataObserver.
	 */
	@Override
	public void onDataLineCreate(DataLineCellsImpl dataline)
	{
		dataLineCells = dataline;
		dataLineCells.registerDataObserver(dataObserver);
	}
	
	
	public static Runnable getPendingRunnable(MainActivity instance)
	{
		return instance.pendingRunnable;
	}


	public static void setPendingSourceUpdate(MainActivity instance, boolean pendingSourceUpdate)
	{
		instance.pendingSourceUpdate = pendingSourceUpdate;
	}
	
	public static boolean isPendingSourceUpdate(MainActivity instance)
	{
		return instance.pendingSourceUpdate;
	}
	
	/**
	 * Writes the grid's current order back to storage; does nothing before the adapter has
	 * reported a data line.
	 */
	public static void saveSourcePosition(MainActivity instance)
	{
		if (instance.dataLineCells != null)
		{
			SourceUtility.updateSourcePosition(instance, instance.dataLineCells.getDataSource());
		}
		
	}

	/**
	 * Marks the source as being read for the offline service before opening; onResume clears the
	 * mark. Type 2 opens the list only when slot 0 is authorised, otherwise it starts single
	 * sign-on and keeps the handler so onActivityResult can pass the result to it.
	 */
	public static void openSource(MainActivity instance, Source source)
	{
		if (source != null)
		{
			// background download service counting reading source
			instance.sourceOpenedPending = true;
			OfflineUtilitys.makeCurrentReadSource(instance, source.getSourceId());

			if (source.getType() == Source.TYPE_CUSTOM_ADD)
			{
				SourceUtility.openSource(instance, source, true, 1);
			}
			else if (2 == source.getType())
			{
				boolean isAuthBefore = WeiboIDFactory.getStatus(instance, 0);
				if (isAuthBefore)
				{
					Intent intent = new Intent(instance, WeiboListActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("app_source_id", source.getSourceId());
					instance.startActivity(intent);
				}
				else
				{
					instance.ssoHandler = new SsoHandler(instance);
					instance.ssoHandler.authorize(new MainWeiboAuthListener(instance));
				}
			}
			else
			{
				// 普通的源打开频道处理
				SourceUtility.openSource(instance, source);
			}
		}
	}

	// 通过昵称授权微博
	public static void authorizeWeiboNick(MainActivity instance, String type, String nick)
	{
		// The callback is told the type so it can finish binding for that account kind.
		MainWeiboBindCallback callback = new MainWeiboBindCallback(instance, type);
		XWeibo.getInstance().oauth4Nick(type, nick, callback);
	}
	
	public static ArrayList getSources(MainActivity instance)
	{
		return instance.sources;
	}
	
	/**
	 * Not a plain getter: it reloads sources from the database and refreshes the adapter before
	 * returning the count.
	 */
	public static int getSourceCount(MainActivity instance)
	{
		return instance.reloadSources(false);
	}
	
	private int reloadSources(boolean invalid)
	{
		ArrayList<Source> localSources = queryLocalSources();
		return notifySourcesChanged(localSources, invalid);
	}
	
	/**
	 * 查询数据库获取"已订阅源"列表
	 * @return
	 */
	private ArrayList<Source> queryLocalSources()
	{
		sources.clear();
		adSources.clear();
		normalSources.clear();
			
		Cursor cursor = MookerDB.getSourceIds(getContentResolver());
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					Source source = new Source();
					source.setAd(Utils.intToBool(cursor.getInt(4)));
					source.setIcon(cursor.getString(6));
					source.setName(cursor.getString(5));
					source.setSourceId(cursor.getInt(1));
					source.setType(cursor.getInt(3));
					source.setUpdateCount(cursor.getString(9));
					// 区分广告和非广告
					if (source.isAd())
					{
						adSources.add(source);
					}
					else
					{
						normalSources.add(source);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			// 普通源在前，广告源插入到前3项之后
			int index = -1;
			sources.addAll(normalSources);
			if (sources.size() > topSlotCount)
			{
				sources.addAll(topSlotCount,adSources);
			}else{
				sources.addAll(adSources);
			}
			// 特殊源固定在第6位
			index = sources.indexOf(specialSource);
			// Any earlier copy is removed first so the entry appears once; lists shorter than 6
			// get it at the end.
			if (index != 5)
			{
				if (index >= 0)
				{
					sources.remove(index);
				}
				
				if (sources.size() >= 6)
				{
					sources.add(5, specialSource);
				}
				else
				{
					sources.add(specialSource);
				}
			}

			adSources.clear();
			normalSources.clear();
		}
		return sources;
	}

	/**
	 * 更新“来源界面”UI
	 */
	private int notifySourcesChanged(ArrayList<Source> sources2, boolean invalid)
	{
		// 更新“来源界面”UI
		pageAdapter.notifyDataSetChanged();
		// 请求各来源的新文章数
		if (invalid)
		{
			requestNewArticleCounters(sources);
		}
		return (sources2==null)?0:sources2.size();
	}
	
	/**
	 * 预订阅 源参数构建
	 */
	private void loadPreSubscribeSources()
	{
		// 请求预置频道列表
		String url = ServerAPI.getPreSubscribeSources(this); 
		Log.i("获取预置频道列表", url);
		getConnection().httpGet(url, requestTypePreSubscribe, requestReceiver);
		addRequestRecord(requestTypePreSubscribe);
		
	}
	
	/**
	 * 处理公众号来源列表JSON
	 * 
	 * @param json
	 */
	public static void handleSourceJson(MainActivity instance, String json)
	{
		JsonParser parser = JsonParser.getInstance();
		Result<ArrayList<Source>> result = parser.parseSources(json);
		
		if (result != null && result.isSuccess())
		{
			SharedPreferences preference = Keys.source(instance);
			Editor localEdit = preference.edit();
			ArrayList<Source> sourceList = result.getParsedData();
			//去除图标位于该主机的来源
			for (int j = 0; j < sourceList.size(); j++)
			{
				Source source = sourceList.get(j);
				if (source.getIcon().contains("images.newsapp.example"))
				{
					sourceList.remove(j);
					--j;
				}
			}
			LogUtil.i("数据源", "");
			int updateNum = sourceList == null ? 0 : sourceList.size();
			if (!preference.getBoolean("app_source_id_prefab_loaded", false) && updateNum > 0)
			{
				// 初始化首选源
				String prefab_source_id_names = instance.formatSourceIdList(sourceList,true);
				localEdit = preference.edit();
				localEdit.putString("app_source_last_load_id_list", prefab_source_id_names);
				localEdit.putBoolean("app_source_id_prefab_loaded", true);
				localEdit.commit();

				instance.saveSourceList(sourceList);
				
				OfflineUtilitys.notifyLocalSourceChanged(instance);
			}
			else
			{
				// Returns null when no id list was stored, in which case nothing new is saved
				// here.
				List<Source> updateSources = instance.distinctSourceFilter(preference.getString("app_source_last_load_id_list",
						null), sourceList,true);
				if (updateSources != null && updateSources.size() > 0)
				{
					String newSourceIdsStr = instance.formatSourceIdList(sourceList,true);
					localEdit.putString("app_source_last_load_id_list", newSourceIdsStr);
					localEdit.commit();
					
					instance.saveSourceList(updateSources);
				}
				
				// 保存广告源
				for (int i = 0; i < updateNum; i++)
				{
					Source source = sourceList.get(i);
					if (source != null && source.isAd())
					{
						instance.saveSource(source);
					}
				}
			}

			if (updateNum > 0)
			{
				instance.reloadSources(false);
			}
			
		}
	}

	private void saveSourceList(List<Source> sources)
	{
		if (sources != null && sources.size() > 0)
		{
			for (Source source : sources)
			{
				saveSource(source);
			}
		}
	}

	private void saveSource(Source source)
	{
		if (source != null)
		{
			MookerDB.addSourceId(getContentResolver(), source.getSourceId(), 0, source.getType(),
					Utils.boolToInt(source.isAd()), source.getName(), source.getIcon());
		}
	}
	
	/**
	 * 获取新文章数量
	 * 
	 * @param list
	 */
	public static void saveSources(MainActivity instance, ArrayList list)
	{
		instance.requestNewArticleCounters(list);
	}
	
	// 获取所有mooker用户订阅源的更新信息
	private void requestNewArticleCounters(ArrayList<Source> sources)
	{
		if (sources != null)
		{
			int srcCount = sources.size();
			int[] newsCountSources;
			if (srcCount > 0)
			{
				newsCountSources = new int[srcCount];
				Source oneSource;
				for (int i = 0; i < srcCount; i++)
				{
					oneSource = sources.get(i);
					if (oneSource != null)
					{
						newsCountSources[i] = oneSource.getSourceId();
					}
				}

				String url = ServerAPI.getNewArticleCounters(this, newsCountSources);
				getConnection().httpGet(url, requestTypeCounters, requestReceiver);
				addRequestRecord(requestTypeCounters);
			}
		}
		
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// The capture is taken with the top bar's background removed, then the background is
		// restored; a recycled earlier capture is released and replaced.
		case R.id.settings_btn:
        	
			//截屏
			if(snapshot!=null && snapshot.isRecycled()){
				ImageUtility.safeRecycleBitmap(snapshot);
				snapshot = null;
			}
			if(snapshot == null){
				//不使用背景图片截图
				Drawable background = topView.getBackground();
				topView.setBackgroundDrawable(null);
				snapshot = ImageUtility.crateBitmapFromView(topView);
				topView.setBackgroundDrawable(background);
			}
			startActivity(new Intent(this, SettingActivity.class));

			break;
		case R.id.offline_btn:
			startActivity(new Intent(this, OfflineCenterActivity.class));
			break;
		
		case R.id.menu_btn:
		{
			operationWindow.show(pageAdapter.getItemHorizontalSpace());
		}
			break;
		// Refused while any request is outstanding; otherwise restarts hot articles, ads and
		// pre-subscribed sources, but not counters.
		case R.id.refresh:
		{
			if(pendingRequests.size()>0){
				if(CommonParam.DEBUG){
					Log.d(TAG, "reject refresh.request record list size is not zero:"+pendingRequests.size()+" and waitting load all finish...");
				}
			}else{
				setLoadingVisible(true);
				requestHotArticles();
				requestAds();
				loadPreSubscribeSources();
			}
		}
			break;
		default:
			break;
		}
	}
	
	SsoHandler ssoHandler;
	
	/**
	 * The sign-on handler sees every result first. Request 1 refreshes the new-source badge
	 * whatever the result code; on success, state 1 marks the preset load done, reloads with
	 * counters and jumps to the last page, state 0 and request 0 reload without counters.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 微博授权 或 分享
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		if (requestCode == 1)
		{
			//有更新刷新列表
			boolean hasNew = hasNewSources();
			pageAdapter.updateHaveNewStatus(hasNew);
		}
		
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
				{
					Bundle extras = data.getExtras();
					int state = extras.getInt("app_source_state");
					if (1 == state)
					{
						SharedPreferences preference = Keys.source(this);
						if (!preference.getBoolean("app_source_id_prefab_loaded", false))
						{
							Editor localEdit = preference.edit();
							localEdit.putBoolean("app_source_id_prefab_loaded", true);
							localEdit.commit();
						}
						reloadSources(true);// 重新载入订阅源后，notifyDataSetChanged
						OfflineUtilitys.notifyLocalSourceChanged(this);
						// 加载新列表后，滑动到最末尾项
						int count = pageAdapter.getCount() - 1;
						if (count <= 0)
						{
							count = 0;
						}
						pagesView.setCurrentItem(count);
					}
					else if (0 == state)
					{
						reloadSources(false);// MookerDB列表变化后，notifyDataSetChanged
						OfflineUtilitys.notifyLocalSourceChanged(this);
					}
				}
					break;
				case 0:
				{
					reloadSources(false);
					OfflineUtilitys.notifyLocalSourceChanged(this);
				}
				break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Back first closes a shown cover; only with no cover does it ask to exit.
	 */
	@Override
	public void onBackPressed()
	{
		
		if(frontCover.isShown()){
			frontCover.dismissFromTop(true);
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.prompt_exit)
					.setMessage(getResources().getString(R.string.app_name) + getResources().getString(R.string.exit_confirm) + " ?")
					.setCancelable(true).setPositiveButton(R.string.app_exit_enter, new MainExitClickListener(this))
					.setNegativeButton(R.string.app_exit_cancel, new MainCancelClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	
	public static WeiboRules getWeiboRules(MainActivity instance)
	{
		return instance.weiboRules;
	}


	/**
	 * The parser fills result as a side effect; on success with at least one row, stored hot
	 * articles for category id 0 are replaced, delete before add, with the rules saved too. An
	 * empty reply leaves the old articles in place.
	 */
	public static void handleTopArticlesJson(MainActivity instance, String json)
	{
		ArticlesRawResultForTop result = new ArticlesRawResultForTop();
		Result<ArticlesResultSimple> parsedResult = JsonParser.getInstance().parseRawArticles(json,result);
		if (parsedResult!=null && parsedResult.isSuccess())
		{
			RawArticleCursor cursor = result.getRawArticleCursor();
			if (cursor!=null && cursor.getCount() > 0)
			{
				ArticleProvider artProvider = ArticleProvider.getInstance();
				artProvider.delArtcile(instance, ArticleProvider.category_hot_article, 0L);
				artProvider.addArticleList(instance, cursor, ArticleProvider.category_hot_article, 0L);
				artProvider.addOrUpdateWeiboRules(instance, result.getWeiboRulesJson(), ArticleProvider.category_hot_article, 0L);
				instance.applyHotTopData(instance.buildHotTopData());
				//通知widget更新
				instance.sendBroadcast(new Intent("com.zenvomex.mooker.widget.MAINREFRESH"));
			}
		}
	}
	
	// 请求大家热点
	private void requestHotArticles()
	{
		String url = ServerAPI.getHotArticles(this);
		getConnection().httpGet(url, requestTypeHot, requestReceiver);
		addRequestRecord(requestTypeHot);
	}
	//TOP广告
	private void requestAds(){
		AdLoader.getInstance().loadAd(this, this, 2);
		addRequestRecord(requestTypeAd);
	}
	
	/**
	 * Loads hot articles and rules from storage into the shared holder; floatArticles takes the ad
	 * list last received in topAd.
	 */
	private HotTopData buildHotTopData(){
		ArticleProvider artProvider = ArticleProvider.getInstance();
		List<Article> topArticles = artProvider.getArticles(this, ArticleProvider.category_hot_article, 0L);
		WeiboRules weiboRules = artProvider.getWeiboRules(this, ArticleProvider.category_hot_article, 0L);
		HotTopData hotTopData;
		if(this.hotTopData==null){
			this.hotTopData = new HotTopData(this);
		}
		hotTopData = this.hotTopData;
		hotTopData.topArticles = topArticles;
		hotTopData.floatArticles = this.topAd;
		hotTopData.weiboRules = weiboRules;
		return this.hotTopData;
	}
	/**
	 * The first call clears the float list and appends the hot articles; the second puts the ads
	 * back at the head, so the order of the two calls matters.
	 */
	private void applyHotTopData(HotTopData hotTopData){
		List<? extends Article> topArticles;
		List<? extends Article> floatArticles;
		WeiboRules weiboRules;
		if(hotTopData!=null){
			weiboRules = hotTopData.weiboRules;
			topArticles = hotTopData.topArticles;
			floatArticles = hotTopData.floatArticles;
			updateFloatArticles(topArticles,true,false);
			updateFloatArticles(floatArticles,false,true);
			this.weiboRules = weiboRules;
		}
	}
	
	/**
	 * With clear set the list is emptied even when articles is empty, but the view is updated only
	 * when there is at least one article. Ads go first, at most three; other articles are
	 * appended, at most six.
	 */
	private void updateFloatArticles(List<? extends Article> articles,boolean clear,boolean addToTop){
		Article article;
		int count;
		if(clear){
			floatArticles.clear();
		}
		count = articles==null?0:articles.size();
		if(count > 0){
			// Prevents the float list from being appended to itself.
			if(articles!=floatArticles){
				if(addToTop){
					if(topAd!=null){
						for(Article top:topAd){
							floatArticles.remove(top);
						}
					}
					topAd = articles;
					count = count>topSlotCount?topSlotCount:count;
					// Inserting from the last ad back to the first at index 0 keeps their order;
					// ads [A1..A4] over [T1..T6] give [A1,A2,A3,T1..T6].
					for (int i = count-1; i>=0; i--) {
						article = articles.get(i);
						if(article != null){
							floatArticles.add(0, article);
						}
					}
				}else{
					count = count>6?6:count;
					for (int i = 0; i < count; i++) {
						article = articles.get(i);
						if(article != null){
							floatArticles.add(article);
						}
					}
				}
			}
			floatPages.setData(floatArticles);
		}
	}

	/**
	 * Type 2 ads go to the head of the float list; for type 6 only the first entry is used, and
	 * only when it is a finger ad.
	 */
	@Override
	public void onAdReturn(ArrayList<AdArticle> articles, int type, int refresh) {
		if(type == 2){
			removeRequestRecord(requestTypeAd);
		}
		if(articles != null && articles.size()>0){
			switch (type) {
			case 2:{
				updateFloatArticles(articles,false,true);
			}
				break;
			case 6:
				AdArticle ad = articles.get(0);
				if(ad instanceof AdFingerArticle){
					// The panel is made once and reused; it may show only after the cover has been
					// dismissed, and learns whether the window is attached.
					if(fingerAdPanel==null){
						fingerAdPanel = new FingerAdPanel(getWindow(), this);
					}
					if(coverDismissed){
						fingerAdPanel.setShowable(true);
					}else{
						fingerAdPanel.setShowable(false);
					}
					fingerAdPanel.setAttacheToWindowState(attachedToWindow);
					fingerAdPanel.setFingerAd((AdFingerArticle) ad);
					fingerAdPanel.tryShow();
				}
				break;
			default:
				break;
			}
		}
	}
	public void log(String msg){
		Log.d(TAG, msg+"");
	}
	/**
	 * Runs when the cover first finishes preparing: starts the update thread and then handles the
	 * intent the activity was launched with.
	 */
	@Override
	public void onFirstPrepareFinish() {
		(new MainUpdateThread(this, (byte) 0)).start();
		onNewIntent(getIntent());
	}
	@Override
	public void onCoverShow() {
		
	}
	/**
	 * Only ever set to true in this class; decides whether a new finger ad may show at once.
	 */
	private boolean coverDismissed = false;
	@Override
	public void onCoverDismiss() {
		coverDismissed = true;
		//锁屏显示相关
		if(fingerAdPanel!=null && !fingerAdPanel.isShowable()){
			fingerAdPanel.setShowable(true);
		}
	}
	
	//请求的队列
	@SuppressLint("UseSparseArrays")
	private SparseArray<Integer> pendingRequests = new SparseArray<Integer>();
	/**
	 * Avoids calling setLoadingVisible again while the bar is already on.
	 */
	private boolean loadingIndicatorOn = false;
	/**
	 * 请求记录，在请求开始前调用此方法
	 * @param requestCode
	 */
	private void addRequestRecord(int requestCode){
		pendingRequests.put(requestCode, 0);
		if(!loadingIndicatorOn){
			setLoadingVisible(true);
			loadingIndicatorOn = true;
		}
		if (CommonParam.DEBUG)
		{
			Log.d(TAG, "+++add request record requestId:"+requestCode);
		}
	}
	public static void finishRequest(MainActivity instance,int requestCode){
		instance.removeRequestRecord(requestCode);
	}
	/**
	 * 移除请求记录，在请求结束后调用
	 * @param requestCode
	 */
	private void removeRequestRecord(int requestCode){
		pendingRequests.remove(requestCode);
		if(pendingRequests.size() <= 0){
			setLoadingVisible(false);
			loadingIndicatorOn = false;
		}
		if (CommonParam.DEBUG)
		{
			Log.d(TAG, "--finish and remove request record requestId:"+requestCode);
		}
	}
	private void setLoadingVisible(boolean visible){
		if(visible){
			setProgressVisibility(View.VISIBLE);
		}else{
			setProgressVisibility(View.GONE);
		}
	}
	private void setProgressVisibility(int visibility){
		if(progressBar.getVisibility()!=visibility){
			progressBar.setVisibility(visibility);
		}
	}

	/**
	 * 将列表 转化为 源ID逗号分隔的字符串
	 * @param sourceList
	 * @param ommitAd
	 * @return
	 */
	public String formatSourceIdList(List<Source> sourceList,boolean ommitAd){
		String result = null;
		int count = sourceList==null?0:sourceList.size();
		if(count>0){
			StringBuilder builder = new StringBuilder();
			Source source;
			for (int i = 0; i < count; i++) {
				source = sourceList.get(i);
				if(ommitAd && source.isAd()){
					if (CommonParam.DEBUG)
					{
						log("formatSourceIdList ignore ad id:"+source.getSourceId());
					}
					continue;
				}
				if(source!=null){
					builder.append(source.getSourceId()).append(",");
				}
			}
			int length = builder.length();
			if(length>0){
				builder.deleteCharAt(length-1);
			}
			result = builder.toString();
		}
		return result;
	}

	
	/**
	 * 格式化SourceId字符串列表
	 * @param idsStr	121,222,333
	 * @return
	 */
	@SuppressLint("UseSparseArrays")
	public SparseArray<Integer> parseSourceId(String idsStr){
		SparseArray<Integer> sourceIds = null;
		if(idsStr!=null && idsStr.length()>0){
				sourceIds = new SparseArray<Integer>();
				String[] split = idsStr.split(",");
				if(split!=null && split.length>0){
					for(String id:split){
						try {
							int id2 = Integer.parseInt(id);
							sourceIds.put(id2, id2);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
		}
		return sourceIds;
	}
	
	/**
	 * 使用最后一次来源列表为本次来源列表去重
	 * @param lastIdsStr	上次加载的来源ID列表
	 * @param sourceList	新来源列表
	 * @return
	 */
	public List<Source> distinctSourceFilter(String lastIdsStr, List<Source> sourceList,boolean ommitAds){
		List<Source> filtered = null;
		SparseArray<Integer> parsedIds = parseSourceId(lastIdsStr);
		if(parsedIds!=null && sourceList!=null && sourceList.size()>0){
			int id;
			filtered = new ArrayList<Source>();
			for (Source source : sourceList) {
				if(source==null){
					continue;
				}
				if(ommitAds && source.isAd()){
					if (CommonParam.DEBUG)
					{
						log("distinctSourceFilter ignore ad id:"+source.getSourceId());
					}
					continue;
				}
				
				id = source.getSourceId();
				if(parsedIds.indexOfKey(id)<0){
					filtered.add(source);
				}
			}
		}
		return filtered;
	}
	


	public static void refreshSkin(MainActivity instance)
	{
		instance.applyBackgroundSkin();
	}
	private ModelObserver modelObserver = new MainModelObserver(this);
	
	/**
	 * A stored index past the end of the resource table falls back to 0; with 5 backgrounds an
	 * index of 7 uses the first.
	 */
	private void applyBackgroundSkin()
	{
		int defaultBgRes;
		int backgroundPicId = SettingPreferenceUtil.getBgPicIndexId(this);
		if (backgroundPicId > SettingPreferenceUtil.res_id.length - 1)
		{
			backgroundPicId = 0;
		}
		defaultBgRes = SettingPreferenceUtil.res_id[backgroundPicId];
		ModelUtility.checkBg(findViewById(R.id.top_container), defaultBgRes, R.drawable.custom_skin_top_bg_click);

		ModelUtility.checkBg(settingsButton, R.drawable.top_setting, R.drawable.top_setting_click);
		ModelUtility.checkBg(offlineButton, R.drawable.top_offline, R.drawable.top_offline_click);
		ModelUtility.checkBg(refreshButton, R.drawable.top_refresh, R.drawable.top_refresh_click);
		
		ModelUtility.checkImg((ImageView) findViewById(R.id.widget_close_img), R.drawable.widget_close_btn,
				R.drawable.widget_close_btn_click);
		ModelUtility.checkBg(footerView, R.color.footer_bg, R.color.footer_bg_press);

		floatPages.refreshModel();
	}


	public static void markSourceChangedOnBackgroud()
	{
		sourceChangedOnBackground = true;
		if (CommonParam.DEBUG)
		{
			Log.d(TAG, "markSourceChangedOnBackgroud");
		}
	}


	/**
	 * Returns the stored have-new flag unless a newer server timestamp is seen. The timestamp is
	 * always stored; the flag is set only when an earlier timestamp exists, the new one is larger,
	 * and it lies after the helper's yesterday start divided by 1000.
	 */
	public static boolean recordSourceUpdateTime(MainActivity instance, long newTimestamp)
	{
		boolean result = false;
		result = instance.hasNewSources();
		
		SharedPreferences preferences = Keys.source(instance);
		// 修改某些配置值
		long old_timestamp = preferences.getLong("app_source_server_last_update_time", -1);
		Editor localEdit = preferences.edit();
		localEdit.putLong("app_source_server_last_update_time", newTimestamp);
		localEdit.commit();
		if (CommonParam.DEBUG)
		{
			Log.d(TAG, "newTimestamp" + newTimestamp + " oldTime:" + old_timestamp);
		}
		if (old_timestamp > 0 && newTimestamp>old_timestamp) {
			long yestdayStartTime = ArticleUtils.getYesterdayStartTime() / 1000;
			if (newTimestamp>yestdayStartTime) {
				localEdit = Keys.source(instance).edit();
				localEdit.putBoolean("app_source_have_new", true);
				result = true;
				localEdit.commit();
			}
			if (CommonParam.DEBUG)
			{
				Log.d(TAG, "yestdayStartTime:" + yestdayStartTime + " haveNew:true");
			}
		}
		return result;
	}
	
	
	private boolean hasNewSources() {
		SharedPreferences sp = Keys.source(this);
		boolean result = sp.getBoolean("app_source_have_new", false);
		return result;
	}

	/**
	 * Null before the first settings click and after each onResume.
	 */
	public static Bitmap getSnapshot()
	{
		return snapshot;
	}

}
