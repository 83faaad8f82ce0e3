/*
 * Presents a swipeable full-screen cover over the host activity, added and removed through the
 * WindowManager as a translucent, non-focusable sub-panel. loadStory fills the story list from a
 * cached JSON string, starts a network fetch and asks for ads, and ads are put at the front of the
 * list. Stories are shown round-robin in an ImageSwitcher of marquee views, and the title is split
 * into two lines once the measuring view reports its width and first-line break. Horizontal drags,
 * either inside the cover (dispatchTouchEvent) or forwarded by the host (filterTouchEvent), scroll
 * the cover root through follow, and finishFollow snaps it shown or hidden. The helper listener
 * and task objects built in the field initializers reach private state through the static
 * accessors near the end.
 */
package com.zenvomex.mooker.widget;

import static com.zenvomex.mooker.common.CommonParam.DEBUG;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.AdLoader;
import com.zenvomex.mooker.common.AdLoader.Callback;
import com.zenvomex.mooker.common.ArticleDeliver;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.Story;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.FollowAnimationListener;
import unnamed.FrontCoverAnimationListener;
import unnamed.FrontCoverHideAnimationTask;
import unnamed.FrontCoverMarqueeListener;
import unnamed.FrontCoverPaddingTask;
import unnamed.FrontCoverResultReceiver;
import unnamed.FrontCoverShowAnimationTask;
import unnamed.FrontCoverStartAnimationTask;
import unnamed.ImageMarqueeState;
import unnamed.ScrollAnimationRunnable;
import unnamed.SwitchAnimationListener;

/**
 * Acts as its own click listener, switcher view factory, ad callback and receiver of the title
 * measuring callbacks, so each result below comes back into this instance.
 */
public class FrontCoverComponent extends FrameLayout implements
		View.OnClickListener, ViewSwitcher.ViewFactory, AdLoader.Callback,
		FetchLineMaxCapacityTools.FirstLineInfoFetcher, FetchSizeLinearLayout.FetchSizeListener {

	/**
	 * Used to add and remove this whole view as a window. windowParams is built once in the
	 * constructor and reused for every add.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;

	private Activity activity;
	private ViewGroup coverRoot;

	private ImageSwitcher imageSwitcher;
	private MagicLinearLayout titleLayout;
	private TextView titleLine1;
	private TextView titleLine2;
	private FetchLineMaxCapacityTools titleView;
	private ViewGroup titleContainer;
	private View openButton;
	private Animation layoutAnimation;
	private ImageView iconView;
	private TextView moreButton;
	private ImageView coverImageView;
	private AnimationDrawable iconAnimation;

	/**
	 * Story whose image and title are on screen; openArticle opens its article.
	 */
	private Story currentStory;
	private final List<Story> stories = new ArrayList<Story>();
	/**
	 * Index of the next story to show. showNextStory reads it, then advances it and wraps it to 0
	 * at the end of the list.
	 */
	private int storyIndex = 0;
	private SoftReference<Animation> showAnimationRef;
	private SoftReference<Animation> hideAnimationRef;
	private Animation fadeAnimation;

	/**
	 * Stays true until loadStory finishes; while true, dispatchTouchEvent ignores every gesture.
	 */
	private boolean waitingInitFinish = true;
	/**
	 * True until onFetchSize has copied the container width into titleView's layout params. A
	 * first-line report that arrives before that is deferred through pendingFirstLine.
	 */
	private boolean needInitToolSize = true;
	private boolean pendingFirstLine = false;
	/**
	 * Title bounds in screen coordinates, filled once by getTouchRect and then reused.
	 */
	private Rect touchRect = new Rect();
	private boolean touchingTitle = false;
	private long downTime = 0;
	private int screenWidth;

	/**
	 * Cleared by the first onDraw. Touch handling waits for it so that gestures never act on a
	 * cover that has not been drawn yet.
	 */
	private boolean neverDrawn = true;
	private boolean firstDrawDone = false;
	private String currentTitle;
	/**
	 * True when the current story image was already in the image cache. The title lines are only
	 * shown in that case.
	 */
	private boolean imageCached = false;

	private FrontCoverComponent.CoverListener coverListener;
	private SoftReference<Drawable> defaultDrawableRef;

	private boolean fromAd = false;
	private boolean firstShow = true;
	/**
	 * True from markShown until removeFromWindow. It also chooses which snap threshold
	 * finishFollow uses.
	 */
	private boolean showingOnTop = false;
	private final boolean lockFollow;
	/**
	 * Last clamped scroll offset applied by follow. Repeated equal values skip the scroll.
	 */
	private int lastFollowX = 0;
	/**
	 * Drag distance in pixels; filterTouchEvent starts a follow only after a rightward move larger
	 * than this plus 10, so 50 px.
	 */
	private final int touchSlop = 40;
	private boolean following = false;
	/**
	 * True while the snap animation from finishFollow runs. It blocks new finishFollow calls and
	 * all touch handling until onScrollFinished clears it.
	 */
	private boolean finishFollowRunning = false;
	private Animation.AnimationListener animationListener = new FrontCoverAnimationListener(
			this);

	/**
	 * Raw x at which the current drag started. follow scrolls the cover by the distance from this
	 * point.
	 */
	private int touchDownX = 0;
	/**
	 * Set only after WindowManager.addView succeeds and cleared on removal. follow and showOnTop
	 * use it to decide whether the view must be added first.
	 */
	private boolean attached = false;

	Runnable showRunnable = new FrontCoverShowAnimationTask(this);
	Runnable hideRunnable = new FrontCoverHideAnimationTask(this);
	private Animation.AnimationListener followAnimationListener = new FollowAnimationListener(
			this);

	private FrontCoverComponent.FollowableInterceptor followableInterceptor;
	/**
	 * Raw x where a forwarded drag is measured from, before it has turned into a follow.
	 */
	private float anchorX;
	private boolean actionFollowing = false;
	private boolean actionDownValid = false;
	/**
	 * Set when filterTouchEvent starts a follow from a forwarded drag. The host reads it and
	 * clears it with consumeFirstFollowFromDormant.
	 */
	private boolean firstFollowFromDormant = false;
	private long lastEventTime;
	/**
	 * Kept below zero until setLayoutMarker stores another value; until then, every layout posts
	 * paddingTask again.
	 */
	private int layoutMarker = -1;
	private Runnable paddingTask = new FrontCoverPaddingTask(this);
	private ScrollAnimationRunnable scrollRunnable;
	private Animation.AnimationListener switchAnimationListener = new SwitchAnimationListener(
			this);
	private ImageMarqueeView.ImageMarqueeListener marqueeListener = new FrontCoverMarqueeListener(
			this);
	ConnectionHelper.RequestReceiver requestReceiver = new FrontCoverResultReceiver(this);

	/**
	 * Builds the window parameters and inflates the cover layout as this view's only child. It
	 * wires the title measuring views, the switcher factory and animations, and the click targets,
	 * then takes the icon's AnimationDrawable from the icon background.
	 */
	public FrontCoverComponent(Activity context) {
		super(context);
		activity = context;
		// Drawing stays enabled so that onDraw runs and can report the first draw.
		lockFollow = false;
		// drawn so that the first draw tells the listener the screen is ready
		setWillNotDraw(false);

		// Screen width in pixels is the full travel of a follow scroll and the base of the snap
		// thresholds.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.CENTER;
		windowParams.width = ViewGroup.LayoutParams.FILL_PARENT;
		windowParams.height = ViewGroup.LayoutParams.FILL_PARENT;

		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
		// Not focusable, so key input stays with the window behind while the cover still takes
		// touches.
		windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		LayoutInflater inflate = LayoutInflater.from(getContext());
		coverRoot = (ViewGroup) inflate.inflate(R.layout.module_front_cover, null);

		addView(coverRoot);

		titleView = (FetchLineMaxCapacityTools) findViewById(R.id.title_unavailable);
		titleView.setFirstLineInfoFetcher(this);
		FetchSizeLinearLayout root = (FetchSizeLinearLayout) findViewById(R.id.cover_title_container);
		root.setFetchSizeListener(this);
		titleLine1 = (TextView) findViewById(R.id.cover_title_line1);
		titleLine2 = (TextView) findViewById(R.id.cover_title_line2);
		titleContainer = (ViewGroup) findViewById(R.id.cover_title_lines);
		// Always null at this point in the constructor, so the push-down animation is loaded here.
		// Its listener is shared with the fade animation.
		if (layoutAnimation == null) {
			layoutAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.list_push_down_out);
			layoutAnimation.setAnimationListener(animationListener);
		}
		titleContainer.setLayoutAnimation(new LayoutAnimationController(layoutAnimation));
		titleLayout = (MagicLinearLayout) findViewById(R.id.cover_title_and_line2);
		openButton = findViewById(R.id.cover_open_story);
		openButton.setOnClickListener(this);

		// The title stays hidden until it has been measured and split.
		titleLayout.setSeeable(false);

		imageSwitcher = (ImageSwitcher) coverRoot.findViewById(R.id.cover_switcher);
		imageSwitcher.setFactory(this);
		// Every image change runs these animations. The in-animation's listener
		// (switchAnimationListener) is called back when a switch animation changes state.
		imageSwitcher.setInAnimation(getContext(), R.anim.push_out_to_left);
		imageSwitcher.setOutAnimation(getContext(), R.anim.push_in_from_left);
		imageSwitcher.getInAnimation().setAnimationListener(
				switchAnimationListener);

		coverImageView = (ImageView) coverRoot.findViewById(R.id.cover_image2);
		moreButton = (TextView) coverRoot.findViewById(R.id.cover_more);
		moreButton.setOnClickListener(this);
		iconView = (ImageView) coverRoot.findViewById(R.id.cover_icon);
		iconAnimation = (AnimationDrawable) iconView.getBackground();
	}
	
	/**
	 * Posted to iconView instead of called directly, so the icon animation starts from that view's
	 * message queue after the current add or show step.
	 */
	Runnable animatorStarter = new Runnable() {
		@Override
		public void run() {
			if(iconAnimation.isRunning()){
				return;
			}
			iconAnimation.start();
		}
	};

	/** 从服务器获取封面数据 */
	public void loadStory() {
		String cache = Keys.source(getContext()).getString("Cover_images_json", null);
		Result<ArrayList<Story>> r = JsonParser.getInstance().parseCoverStory(cache);
		if (r != null && r.isSuccess()) {
			ArrayList<Story> storyList = r.getParsedData();
			if (storyList != null && storyList.size() > 0) {
				// Cached stories are appended to whatever is already in the list.
				stories.addAll(storyList);
				storyList.clear();
			}
		}

		String url = ServerAPI.getCoverStories(getContext());
		LogUtil.i("封面故事", url);
		ConnectionHelper.obtainInstance().httpGet(url,
				0, requestReceiver);

		AdLoader.getInstance().loadAd(getContext(), this, 1);

		if (iconView.getVisibility() != VISIBLE) {
			iconView.setVisibility(VISIBLE);
			// The icon animation is only started here if the cover is already on top; otherwise
			// addToWindow starts it.
			if (showingOnTop && !iconAnimation.isRunning()) {
				iconView.post(animatorStarter);
			}
		}
		// From here on, dispatchTouchEvent may handle gestures, once the view has also been drawn.
		waitingInitFinish = false;
	}

	@Override
	public void onFetchSize(int w, int h) {
		// Runs once. The first reported width becomes titleView's width so that its line breaks
		// match the two title lines.
		if (needInitToolSize && titleView != null) {
			ViewGroup.LayoutParams lp = titleView.getLayoutParams();
			if (lp != null) {
				lp.width = w;
				needInitToolSize = false;
				if (DEBUG) {
					log("onFetchSize#IniTitleToolSize w:" + w + " str:"
							+ titleView.getText());
				}
			}

			// A line report that arrived before the width was known is replayed by asking
			// titleView to measure again.
			if (pendingFirstLine) {
				titleView.waitingFecthFirstLineInfo();
				pendingFirstLine = false;
			}
			titleLayout.setSeeable(true);
			titleView.invalidate();
			titleView.requestLayout();
		}

	}

	@Override
	public void onFetchLineInfo(FetchLineMaxCapacityTools tool, int line,
			int fisrtLineEnd) {
		// Before the width is fixed, the break position cannot be trusted, so the report is only
		// marked as pending.
		if (needInitToolSize) {
			pendingFirstLine = true;
			if (DEBUG) {
				log("title show cancle because needInitToolSize:"
						+ needInitToolSize);
			}
		} else {
			CharSequence chars = tool.getText();
			if (imageCached && chars != null && chars.length() > 0) {
				CharSequence line1 = null;
				CharSequence line2 = null;
				if (line > 1) {
					if (chars != null && chars.length() > fisrtLineEnd) {
						line1 = chars.subSequence(0, fisrtLineEnd);
						line2 = chars.subSequence(fisrtLineEnd, chars.length());
					} else {
						line1 = chars;
					}
				} else {
					line1 = chars;
				}

				titleLine1.setText(line1);
				// line2 is null for a one-line title, which clears the second line.
				titleLine2.setText(line2);
				titleLayout.setSeeable(true);
				titleContainer.startLayoutAnimation();

				if (DEBUG) {
					log("fisrtLineEnd:" + fisrtLineEnd);
					log("titleLine1:" + line1);
					log("titleLine2:" + line2);
				}
			} else {
				titleLayout.setSeeable(false);
			}
		}

	}

	private Drawable getDefaultDrawable() {
		// Reloads the placeholder whenever the soft reference was never set or has been cleared
		// under memory pressure.
		if (defaultDrawableRef == null || defaultDrawableRef.get() == null) {
			Drawable bg = getResources().getDrawable(R.drawable.module_cover);
			defaultDrawableRef = new SoftReference<Drawable>(bg);
		}
		return defaultDrawableRef.get();
	}

	/**
	 * Returns true in every case, so this view consumes all touches in its window, even those it
	 * ignores.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gestures are ignored while a snap animation runs, before the first draw, and before
		// loadStory has run.
		if (!finishFollowRunning && !neverDrawn && !waitingInitFinish) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Start point for follow on later MOVE events. The marquee is paused for the
				// length of the touch.
				touchDownX = (int) ev.getRawX();
				pauseMarquee();

				int x = (int) ev.getRawX();
				int y = (int) ev.getRawY();
				// 查看是否却别与打开标题
				if (titleLayout != null && titleLayout.isSeeable()) {
					// A tap counts on the title only if it both starts and ends inside the title
					// bounds.
					touchingTitle = getTouchRect().contains(x, y);
					if (touchingTitle) {
						downTime = System.currentTimeMillis();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				x = (int) ev.getRawX();
				y = (int) ev.getRawY();
				if (touchingTitle && getTouchRect().contains(x, y)) {
					touchingTitle = false;
					// Only a press shorter than 200 ms opens the article. A longer press that ends
					// on the title is still handled as a drag release.
					if (System.currentTimeMillis() - downTime < 200) {
						openArticle();
					}
				}
			// UP falls through to here, so every kind of release resumes the marquee and snaps the
			// cover.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				resumeMarquee();
				finishFollow();
				touchDownX = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				// Each move scrolls the cover by the distance from touchDownX.
				follow((int) ev.getRawX());
				break;
			}

			if (DEBUG) {
				log("inner dispatchTouchEvent action:" + action);
			}
		} else {
			if (DEBUG) {
				log("-->inner dispatchTouchEvent abort<--");
				log("-->action:" + ev.getAction());
				log("-->finishFollowIsRunning:" + finishFollowRunning);
				log("-->isNeverDraw:" + neverDrawn);
				log("-->isWaitingInitFinish:" + waitingInitFinish);
				log("--------------------------------------------------");
			}
		}

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The first draw clears neverDrawn and tells the listener, at most once, that the cover is
		// ready.
		super.onDraw(canvas);
		neverDrawn = false;
		if (!firstDrawDone) {
			firstDrawDone = true;
			if (coverListener != null) {
				coverListener.onFirstPrepareFinish();
			}
		}
	}

	private Rect getTouchRect() {
		// The bounds are measured once, when first needed, and not again afterwards.
		if (touchRect.isEmpty()) {
			titleLayout.getGlobalVisibleRect(touchRect);
		}
		return touchRect;
	}

	/**
	 * Only acts when the switcher's current child is a marquee view that is not already in that
	 * state; resumeMarquee below mirrors this.
	 */
	private void pauseMarquee() {
		View v = imageSwitcher.getCurrentView();
		if (v instanceof ImageMarqueeView) {
			ImageMarqueeView marquee = (ImageMarqueeView) v;
			if (marquee.getCurrentState() != ImageMarqueeState.Stoped) {
				marquee.stopMarquee();
			}
		}
	}

	private void resumeMarquee() {
		View v = imageSwitcher.getCurrentView();
		if (v instanceof ImageMarqueeView) {
			ImageMarqueeView marquee = (ImageMarqueeView) v;
			if (marquee.getCurrentState() != ImageMarqueeState.Running) {
				marquee.startMarquee();
			}
		}
	}

	/**
	 * Returns at once on an empty list. Otherwise it shows stories.get(storyIndex) and advances
	 * the index. With 3 stories and index 2, story 2 is shown and the index wraps to 0.
	 */
	private void showNextStory() {
		int size = stories.size();
		if (size == 0) {
			return;
		}
		currentStory = stories.get(storyIndex);
		storyIndex++;
		String imageUrl = null;

		if (currentStory != null) {
			imageUrl = currentStory.getImage();
			Article article = currentStory.getArticle();
			if (article != null) {
				currentTitle = article.getTitle();
			}
		}

		// load the story image into the image switcher
		Bitmap bitmap = ImageUtility.getCachedImage(getContext(),
				imageUrl, Utils.getScreenWidth(getContext()), true);
		// On a cache miss, the placeholder goes in with a fade and the real image is loaded in the
		// background into coverImageView. Because imageCached is false, the title is not measured.
		if (bitmap == null) {
			imageCached = false;
			Drawable bgDrawable = getDefaultDrawable();
			setCoverDrawable(bgDrawable, true);
			ImageUtility.loadImage(coverImageView, imageUrl,
					Utils.getScreenWidth(getContext()),
					0, true);
		} else {
			imageCached = true;
			setCoverDrawable(new BitmapDrawable(bitmap), false);
		}

		if (storyIndex >= size) {
			storyIndex = 0;
		}

		String title = currentTitle;

		// A hidden title with a cached image starts a measurement, which ends in onFetchLineInfo.
		// Otherwise the title change runs through the posted start-animation task.
		if (!titleLayout.isSeeable() && imageCached) {
			titleView.waitingFecthFirstLineInfo();
			titleView.setText(title);
		} else {
			post(startAnimationTask);
		}
	}

	private Runnable startAnimationTask = new FrontCoverStartAnimationTask(this);

	/**
	 * Loads the fade animation lazily and attaches the shared animationListener, so later calls
	 * return the same instance.
	 */
	public static Animation getOrCreateFadeAnimation(FrontCoverComponent frontCoverComponent) {
		if (frontCoverComponent.fadeAnimation == null) {
			frontCoverComponent.fadeAnimation = AnimationUtils.loadAnimation(frontCoverComponent.getContext(),
					R.anim.alpha_in_out);
			frontCoverComponent.fadeAnimation.setAnimationListener(frontCoverComponent.animationListener);
		}
		return frontCoverComponent.fadeAnimation;
	}

	/**
	 * Stops the marquee of the view being replaced and recycles the view that will come in before
	 * it gets the new image.
	 */
	private void setCoverDrawable(Drawable drawable, boolean needFade) {
		// stop running marquee
		View v = imageSwitcher.getCurrentView();
		if (v instanceof ImageMarqueeView) {
			((ImageMarqueeView) v).stopMarquee();
		}

		v = imageSwitcher.getCurrentView();
		if (v instanceof ImageMarqueeView) {
			((ImageMarqueeView) v).stopMarquee();
		}

		v = imageSwitcher.getNextView();
		ImageMarqueeView nextView = null;
		if (v instanceof ImageMarqueeView) {
			nextView = (ImageMarqueeView) v;
			nextView.recycle();
		}

		// For a fade, the drawable becomes the incoming view's fallback background and the
		// switcher is handed null. Without a fade, the drawable is set as the image directly.
		if (needFade) {
			if (nextView != null) {
				nextView.setRemedyBackgroud(drawable);
			}
			imageSwitcher.setImageDrawable(null);
		} else {
			imageSwitcher.setImageDrawable(drawable);
		}
	}

	@Override
	public View makeView() {
		ImageMarqueeView imageView = new ImageMarqueeView(getContext());
		imageView.setAutoStart(false);
		imageView.setListener(marqueeListener);
		imageView.setPauseOnPressed(false);

		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public void onAdReturn(ArrayList<AdArticle> ads, int part, int type) {
		// Ads are inserted at index 0 from the last to the first, so they keep their order ahead
		// of the existing stories. Two ads A, B before story S give A, B, S.
		int size = (ads == null) ? 0 : ads.size();
		if (ads != null && ads.size() > 0) {
			for (int i = size - 1; i >= 0; --i) {
				AdArticle entry = ads.get(i);
				if (entry != null) {
					fromAd = true;
					Story story = new Story();
					story.setArticle(entry);
					story.setImage(entry.getImage());
					story.setId(entry.getId());
					stories.add(0, story);
				}
			}

			// Any ad at all restarts the rotation at the first ad and shows it at once.
			storyIndex = 0;
			showNextStory();
		}
	}

	/**
	 * 保存封面的JSON缓存
	 */
	public static void saveCoverJson(FrontCoverComponent frontCoverComponent, String entity) {
		if (entity != null) {
			SharedPreferences.Editor editor = Keys.source(frontCoverComponent.getContext()).edit();
			editor.putString("Cover_images_json", entity);
			editor.commit();
		}
	}

	public static void clearCoverLocalCache(Context context) {
		if (context != null) {
			Keys.source(context).edit().remove("Cover_images_json").commit();
		}
	}

	public boolean isShowOnTop() {
		return showingOnTop;
	}

	/**
	 * Does nothing if the cover is already on top. If the window add fails, it returns before
	 * marking the cover shown, so showingOnTop stays false. show chooses the posted show
	 * animation.
	 */
	public void showOnTop(boolean show) {
		if (!showingOnTop) {
			prepareStories();
			addToWindow();
			if (!attached) {
				return;
			}
			if (show) {
				coverRoot.post(showRunnable);
			}
			markShown();
		}
	}

	/**
	 * With show true, the hide animation is posted; otherwise the view leaves the window at once.
	 * Does nothing when the cover is not on top.
	 */
	public void dismissFromTop(boolean show) {
		if (showingOnTop) {
			if (show) {
				coverRoot.post(hideRunnable);
			} else {
				removeFromWindow();
			}
		}
	}

	/**
	 * Runs only the first time the cover appears. With ads it starts at index 0; otherwise it
	 * starts at random in 0 to size-2. For 5 stories, nextInt(4) gives 0 to 3, and a single story
	 * starts at 0.
	 */
	private void prepareStories() {
		int size = stories.size();
		if (firstShow) {
			firstShow = false;
			if (fromAd) {
				storyIndex = 0;
			} else if (size > 1) {
				storyIndex = new Random().nextInt(size - 1);
			}

			if (size > 0) {
				showNextStory();
			} else {
				// no image, use default image
				setCoverDrawable(getDefaultDrawable(), true);
			}
		}
	}

	/**
	 * The listener hears onCoverShow before showingOnTop is set.
	 */
	private void markShown() {
		if (coverListener != null) {
			coverListener.onCoverShow();
		}
		showingOnTop = true;
		resumeMarquee();
	}

	/**
	 * follow(-screenWidth) gives a scroll of touchDownX + screenWidth, which is at least
	 * screenWidth for any non-negative touchDownX. After clamping, the cover is scrolled fully
	 * out.
	 */
	public void requestFollow() {
		requestFollow(-screenWidth);
	}

	public void requestFollow(int deltaX) {
		follow(deltaX);
	}

	public boolean isFollowing() {
		return following;
	}

	/**
	 * The scroll is touchDownX - x, clamped to 0..screenWidth. With touchDownX 500 and x 200 the
	 * cover scrolls 300 px; with x 700 it is clamped to 0.
	 */
	public void follow(int x) {
		following = true;
		int tmpScrollX = touchDownX - x;
		if (tmpScrollX > screenWidth) {
			tmpScrollX = screenWidth;
		} else if (tmpScrollX < 0) {
			tmpScrollX = 0;
		}

		if (tmpScrollX != lastFollowX) {
			lastFollowX = tmpScrollX;
			if (DEBUG) {
				logFollow("follow x:" + tmpScrollX + " lastFollowX:"
						+ lastFollowX);
			}

			// When not yet in the window, stories are prepared and the view is added while its
			// root is invisible, then shown again before the scroll is applied.
			if (!attached) {
				prepareStories();
				coverRoot.setVisibility(View.INVISIBLE);
				addToWindow();
				coverRoot.setVisibility(View.VISIBLE);
			}
			coverRoot.scrollTo(lastFollowX, coverRoot.getScrollY());
		}
	}

	public void finishFollow() {
		if (DEBUG) {
			logFollow("request finishFollow isFollowing=" + following
					+ " finishFollowIsRunning:" + finishFollowRunning);
		}

		// Only one snap runs at a time, and only after a follow. Any earlier scroll runnable is
		// cancelled before the new one is posted.
		if (!finishFollowRunning && following) {
			finishFollowRunning = true;
			if (scrollRunnable != null) {
				scrollRunnable.cancel();
			}
			final int scrollX = coverRoot.getScrollX();
			int newScrollX = 0;
			// A shown cover needs more than a third of its width dragged out to hide; a hidden
			// cover needs about a third pulled in to show. With screenWidth 1080 and the cover
			// shown, a scrollX of 300 leaves 780 > 720 visible, so it snaps back to 0.
			float threshold = showingOnTop ? 0.6666F : 0.3336F;

			if (screenWidth - coverRoot.getScrollX() > screenWidth * threshold) {
				newScrollX = 0;
			} else {
				newScrollX = screenWidth;
			}

			scrollRunnable = new ScrollAnimationRunnable(this, coverRoot, scrollX,
					newScrollX);
			coverRoot.post(scrollRunnable);
		}
	}

	/**
	 * Called when the snap ends. Clearing both flags enables touch again, and the final scroll
	 * decides the result: 0 means shown, anything else means removed.
	 */
	public static void onScrollFinished(FrontCoverComponent frontCoverComponent, View v) {
		frontCoverComponent.following = false;
		frontCoverComponent.finishFollowRunning = false;
		if (v != null) {
			if (v.getScrollX() == 0) {
				frontCoverComponent.markShown();
			} else {
				frontCoverComponent.removeFromWindow();
			}
		}
	}

	private void addToWindow() {
		try {
			// If addView throws, the exception is only printed and attached stays false.
			windowManager.addView(this, windowParams);
			attached = true;
			if (!iconAnimation.isRunning()) {
				iconView.post(animatorStarter);
			}
			if (DEBUG) {
				log("on root view add to window rootViewIsAttached:" + attached);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void removeFromWindow(FrontCoverComponent frontCoverComponent) {
		frontCoverComponent.removeFromWindow();
	}

	/**
	 * Errors from removeView are swallowed, for example when the view is not attached. The
	 * listener is still told and showingOnTop is cleared either way.
	 */
	private void removeFromWindow() {
		try {
			if (iconAnimation.isRunning()) {
				iconAnimation.stop();
			}
			windowManager.removeView(this);
			attached = false;
			if (DEBUG) {
				log("on root view remove from window rootViewIsAttached:"
						+ attached);
			}
		} catch (Exception eeeeee) {
			// ignored
		}

		if (coverListener != null) {
			coverListener.onCoverDismiss();
		}

		showingOnTop = false;
		pauseMarquee();
	}

	/**
	 * Loaded lazily and reloaded if the soft reference was cleared. Unlike the hide animation, it
	 * gets no listener here.
	 */
	public static Animation getShowAnimation(FrontCoverComponent frontCoverComponent) {
		if (frontCoverComponent.showAnimationRef == null
				|| frontCoverComponent.showAnimationRef.get() == null) {
			Animation animation = AnimationUtils.loadAnimation(
					frontCoverComponent.getContext(), R.anim.menu_show_alpha);
			frontCoverComponent.showAnimationRef = new SoftReference<Animation>(
					animation);
		}
		return frontCoverComponent.showAnimationRef.get();
	}

	/**
	 * The hide animation carries followAnimationListener, which reacts when the animated hide
	 * ends. A reloaded animation gets the listener again.
	 */
	public static Animation getHideAnimation(FrontCoverComponent frontCoverComponent) {
		if (frontCoverComponent.hideAnimationRef == null
				|| frontCoverComponent.hideAnimationRef.get() == null) {
			Animation animation = AnimationUtils.loadAnimation(
					frontCoverComponent.getContext(), R.anim.menu_hide_alpha);
			if (animation != null) {
				animation
						.setAnimationListener(frontCoverComponent.followAnimationListener);
			}
			frontCoverComponent.hideAnimationRef = new SoftReference<Animation>(animation);
		}
		return frontCoverComponent.hideAnimationRef.get();
	}

	public void setCoverListener(FrontCoverComponent.CoverListener listener) {
		coverListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cover_open_story:
			openArticle();
			break;

		default:
			break;
		}
	}

	/**
	 * The cover is dismissed without animation, and only when ArticleDeliver reports that it
	 * opened the article.
	 */
	private void openArticle() {
		if (currentStory != null) {
			Article article = currentStory.getArticle();
			if (article != null) {
				if (ArticleDeliver.openArticle(getContext(), article,
						4)) {
					dismissFromTop(false);
				}
			}
		}
	}

	/**
	 * Lets the host pass its own touches in. It returns true only while a forwarded drag is being
	 * followed, so the host can keep the event from its own views. Outside a follow, points the
	 * interceptor rejects are ignored.
	 */
	public boolean filterTouchEvent(MotionEvent event2) {
		boolean result = false;
		float x = event2.getRawX();
		float y = event2.getRawY();

		if (actionFollowing || canFollowAt(x, y)) {

			switch (event2.getAction()) {
			// The down point becomes the anchor a rightward drag is measured from.
			case MotionEvent.ACTION_DOWN:
				actionDownValid = true;
				anchorX = x;
				if (DEBUG) {
					log("filter#mark anchor:" + anchorX + ":isActionFollowing:"
							+ actionFollowing);
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
			// A release ends the follow, snaps the cover, and then falls through into the MOVE
			// case, where both flags were just cleared so nothing more happens.
			case MotionEvent.ACTION_UP:
				actionDownValid = false;
				anchorX = 0;
				finishFollow();
				actionFollowing = false;
				firstFollowFromDormant = false;
				touchDownX = 0;
				if (DEBUG) {
					log("filter#stop follow isActionFollowing:"
							+ actionFollowing);
				}
			case MotionEvent.ACTION_MOVE:
				if (actionFollowing) {
					follow((int) x);
					if (DEBUG) {
						log("filter#follow and new x:" + x);
					}
				} else {
					if (actionDownValid && canFollowAt(x, y)) {
						float d = x - anchorX;
						if (DEBUG) {
							log("filter#d time:"
									+ (event2.getEventTime() - lastEventTime)
									+ "isActionDonwValidable:"
									+ actionDownValid);
						}
						// Past 50 px, touchDownX is set to x + screenWidth, so the first follow
						// puts the cover at full scroll. Moving further right then lowers the
						// scroll and draws the cover in from the left.
						if (d > (touchSlop + 10)) {
							touchDownX = (int) x + screenWidth;
							anchorX = 0;
							lastEventTime = 0;
							actionFollowing = true;
							firstFollowFromDormant = true;
							follow((int) x);
							if (DEBUG) {
								log("filter#start follow d:" + d
										+ ":isActionDonwValidable:"
										+ actionDownValid);
							}
						} else {
							// If an earlier event time is recorded and more than 20 ms have
							// passed, the anchor moves to the current x, and the 50 px must be
							// covered again from there.
							long tmpTime = event2.getEventTime();
							if (lastEventTime <= 0) {
								// no time record
							} else if ((tmpTime - lastEventTime) > 20) {
								// timeout to reuse
								anchorX = x;
								lastEventTime = tmpTime;
								if (DEBUG) {
									log("filter#event time out");
								}
							}
						}
					}
				}

				break;
			}
			result = actionFollowing;
		}
		if (DEBUG) {
			log("filter#event end,action:" + event2.getAction()
					+ " filterResult:" + result);
		}

		return result;
	}

	public boolean isFirstFollowFromDormant() {
		return firstFollowFromDormant;
	}

	public void consumeFirstFollowFromDormant() {
		firstFollowFromDormant = false;
	}

	public void setFollowableInterceptor(
			FrontCoverComponent.FollowableInterceptor interceptor) {
		followableInterceptor = interceptor;
	}

	/**
	 * Without an interceptor, every point may start a follow.
	 */
	private boolean canFollowAt(float x, float y) {
		boolean canFollow = false;
		if (followableInterceptor == null) {
			canFollow = true;
			if (DEBUG) {
				logFollow("FollowableInterceptor was null and isFollowable method return always true");
			}
		} else {
			canFollow = followableInterceptor.isFollowable(x, y);
		}
		return canFollow;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Every layout posts paddingTask again for as long as the marker is still negative.
		super.onLayout(changed, left, top, right, bottom);
		if (layoutMarker < 0) {
			post(paddingTask);
		}
	}

	public static void setLayoutMarker(FrontCoverComponent frontCoverComponent, int layoutMarker) {
		frontCoverComponent.layoutMarker = layoutMarker;
	}

	public static MagicLinearLayout getTitleLayout(FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.titleLayout;
	}

	public static int getLayoutMarker(FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.layoutMarker;
	}

	public static void log(String msg) {
		Log.d(FrontCoverComponent.class.getSimpleName(), msg + "");
	}

	private static void logFollow(String msg) {
		Log.d(FrontCoverComponent.class.getSimpleName(), "follow#" + msg);
	}

	public static AnimationDrawable getIconAnimation(
			FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.iconAnimation;
	}

	public static ViewGroup getCoverRoot(FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.coverRoot;
	}

	public static FetchLineMaxCapacityTools getTitleView(
			FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.titleView;
	}

	public static Animation getFadeAnimation(FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.fadeAnimation;
	}

	public static Activity getActivity(FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.activity;
	}

	public static void resumeMarquee(FrontCoverComponent frontCoverComponent) {
		frontCoverComponent.resumeMarquee();
	}

	public static String getCurrentTitle(FrontCoverComponent frontCoverComponent) {
		return frontCoverComponent.currentTitle;
	}

	public static void showNextStory(FrontCoverComponent frontCoverComponent) {
		frontCoverComponent.showNextStory();
	}

	/**
	 * Implemented by the host to allow or block a forwarded drag at a raw screen point.
	 */
	public abstract static interface FollowableInterceptor {
		abstract boolean isFollowable(float x, float y);
	}

	/**
	 * Receives the first draw, show and dismiss events of the cover. Dismiss is sent even when the
	 * window removal failed.
	 */
	public abstract static interface CoverListener {
		abstract void onFirstPrepareFinish();

		abstract void onCoverDismiss();

		abstract void onCoverShow();
	}
}
