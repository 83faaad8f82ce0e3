/*
 * A ListView pull-to-refresh widget that builds an inner refreshing header and a load-more footer
 * for its mode, and starts a load when the list is scrolled to its last row. It also shows overlay
 * messages one at a time in a translucent panel window. toast builds a message view and queues it,
 * showNextToast shows the head of the queue while the view is attached and nothing else is
 * showing, and hideToastView takes it down and marks the overlay idle again. The static accessors
 * take an instance, so code outside the class can read or drive its footer and toast state.
 */
package com.zenvomex.mooker.widget.pulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.ImageTitleLayout;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.PicSpeakTitleLayout;
import com.zenvomex.mooker.widget.pulltorefresh.library.internal.LoadingLayout;
import com.zenvomex.mooker.widget.pulltorefresh.library.internal.RefreshingLayout;
import com.zenvomex.mooker.widget.pulltorefresh.library.internal.TitleContainer;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.ToastDismissTask;
import unnamed.ToastHandler;
import unnamed.ToastContainer;
import unnamed.LoadMoreClickListener;
import unnamed.InnerListView;
import unnamed.ToastItem;

public class PullToRefreshListView extends
        PullToRefreshAdapterViewBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Starts false; the only writer in this class is setLoadMoreTriggered, which sets it to true.
     */
    private boolean loadMoreTriggered = false;
    /**
     * Built only in modes 1, 3 and 4 and null in every other mode, which is why the label setters
     * null-check it.
     */
    private RefreshingLayout headerRefreshingLayout;

    /**
     * Container and loading layout are both built in modes 2, 3 and 4 and are null otherwise.
     */
    private FrameLayout footerContainer;
    private LoadingLayout footerLoadingLayout;

    /**
     * Points at the title header added most recently; when non-null it counts as one internal
     * header view.
     */
    private View titleView;
    /**
     * Measured when a title is added, so it holds the height the title had at that moment.
     */
    private int titleViewHeight;
    TitleContainer titleContainer;

    // Receives the scroll events forwarded by this view
    private AbsListView.OnScrollListener externalScrollListener;

    private Context toastContext;
    private WindowManager windowManager;
    private ViewGroup toastContainer;
    private boolean attachedToWindow = false;
    /**
     * Defaults to -1 and is read and written only through the static accessors below.
     */
    private int pendingToastIndex = -1;
    /**
     * UNKNOWN means no overlay is on screen; any other value makes showNextToast wait and marks
     * which type is shown.
     */
    private PullToRefreshListView.TOAST_TYPE currentToastType = PullToRefreshListView.TOAST_TYPE.UNKNOWN;
    /**
     * Milliseconds before the dismiss message is sent for the types that close on their own.
     */
    private long toastShowDuration = 3000L;
    private long toastDismissDelay = 500L;

    /**
     * Toast 列表
     */
    private Queue<ToastItem> toastQueue = new LinkedList<ToastItem>();
    private Runnable dismissRunnable = new ToastDismissTask(this);
    /**
     * Message codes for toastHandler: 1 for dismiss and 2 for refresh, exposed through
     * getMsgDismiss and getMsgRefresh.
     */
    private int msgDismiss = 1;
    private int msgRefresh = 2;
    public Handler toastHandler = new ToastHandler(this);

    /**
     * The default of -1 lets any list size pass the totalItemCount > autoLoadMoreMinItemCount
     * check in onScroll.
     */
    private int autoLoadMoreMinItemCount = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor runs the base constructor first and then turns off the block on
        // scrolling during a refresh.
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshListView(Context context, int mode) {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshListView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always builds an InnerListView.
        return ((InnerListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        // The base layouts are updated first, and then whichever inner header and footer this mode
        // created.
        super.setReleaseLabel(releaseLabel);

        if (null != headerRefreshingLayout) {
            headerRefreshingLayout.setReleaseLabel(releaseLabel);
        }
        if (null != footerLoadingLayout) {
            footerLoadingLayout.setReleaseLabel(releaseLabel);
        }
    }

    /**
     * Same fan-out as setReleaseLabel, but this method is not an override, so it must be called by
     * this name to reach the inner layouts.
     */
    public void setPLabel(String pullLabel) {
        super.setPullLabel(pullLabel);

        if (null != headerRefreshingLayout) {
            headerRefreshingLayout.setPullLabel(pullLabel);
        }
        if (null != footerLoadingLayout) {
            footerLoadingLayout.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        super.setRefreshingLabel(refreshingLabel);

        if (null != headerRefreshingLayout) {
            headerRefreshingLayout.setRefreshingLabel(refreshingLabel);
        }
        if (null != footerLoadingLayout) {
            footerLoadingLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    /**
     * Toast 功能
     *
     * @param context
     * @param type
     * @param value
     */
    public void toast(Context context, PullToRefreshListView.TOAST_TYPE type, Object... value) {
        // UNKNOWN is the idle marker, so it is rejected here and never enters the queue.
        if (type == PullToRefreshListView.TOAST_TYPE.UNKNOWN) {
            return;
        }

        /**
         * 初始化包括，
         * 1、窗体管理对象
         * 2、Toast 本体对象
         */
        if (windowManager == null) {
            // Set up only on the first call, and the context from that call is kept and used for
            // every later string lookup, even when a later call passes another context.
            toastContext = context;
            windowManager = (WindowManager) toastContext
                    .getSystemService(Context.WINDOW_SERVICE);
            toastContainer = new ToastContainer(this, toastContext);
        }

        /**
         * 获得Toast 对象
         */
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // The inflater comes from casting context to Activity, so any other Context throws
        // ClassCastException.
        View view = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_one_layout));

        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.push_progress_bar);
        TextView textView = (TextView) view.findViewById(R.id.subject_message);
        TextView count = (TextView) view.findViewById(R.id.update_count);
        TextView unit = (TextView) view.findViewById(R.id.update_unit);

        // Each type fills the text, and only some show extra widgets: the progress bar for
        // REFRESH_NOW, and the count and unit for LIST_HAVE_UPDATE.
        switch (type) {
            case REFRESH_NOW:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(toastContext.getString(R.string.setting_list_refresh_hint));
                break;
            case LIST_ALREADY_LATEST:
                textView.setText(toastContext
                        .getString(R.string.setting_list_result_already_latest_hint));
                break;
            case LIST_HAVE_UPDATE:
                textView.setText(toastContext
                        .getString(R.string.setting_list_result_have_update_first_hint));
                // With no value the method returns before queuing, so a LIST_HAVE_UPDATE call with
                // no count shows nothing.
                if (null == value || value.length == 0) {
                    return;
                }

                Object object = value[0];
                // A value that is not an Integer leaves the count text as the layout has it, but
                // the count and unit still become visible.
                if (object instanceof Integer) {
                    count.setText(Integer.toString((Integer) object));
                }

                count.setVisibility(View.VISIBLE);
                unit.setVisibility(View.VISIBLE);
                break;
            case LIST_NETWORK_BAD:
                textView.setText(toastContext
                        .getString(R.string.setting_list_result_net_work_bad_hint));

                // A bad network is reported with a system Toast, and the method returns so that no
                // overlay is queued for it.
                Toast.makeText(toastContext, R.string.setting_list_result_net_work_bad_hint,
                        Toast.LENGTH_SHORT).show();
                // 无法联网,不显示Toast信息
                return;
            case SUBJECT_PUSH_CLOSE_HINT:
                textView.setText(toastContext
                        .getString(R.string.setting_suject_push_hint));
                break;
            default:
                break;
        }

        /**
         * 将每次生成的Toast 对象，加入到队列中
         */
        ToastItem item = new ToastItem(this, type, view);
        // Queued first and then offered for display, so if an overlay is already showing or the
        // view is detached it waits in the queue.
        toastQueue.offer(item);
        showNextToast();
    }

    /**
     * 显示下一个Toast
     */
    private void showNextToast() {
        // Keeps one overlay at a time and none while detached; callers rely on being called again
        // once the overlay goes idle or the view is attached.
        if (currentToastType != PullToRefreshListView.TOAST_TYPE.UNKNOWN || !attachedToWindow) {
            return;
        }

        // The head is removed before the checks below, so an item with a null view is dropped for
        // good.
        ToastItem item = toastQueue.poll();

        if (item == null || item.view == null || toastContainer == null
                || windowManager == null) {
            return;
        }

        // One container is shared by every toast; hideToastView removes its children so the next
        // item starts empty.
        toastContainer.addView(item.view);

        /**
         * 将 ToastContainer 设置成透明的Toast
         */
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // A full-width strip at the top of the screen with a translucent background, placed as an
        // application panel that takes no focus, so input stays with the window behind it.
        localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.format = PixelFormat.TRANSLUCENT;
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The type is recorded only after the window is added, and from then until hideToastView
        // resets it, later toasts stay queued.
        windowManager.addView(toastContainer, localLayoutParams);
        currentToastType = item.type;

        // Only these three types get a timed message, sent after toastShowDuration (3000 ms by
        // default); REFRESH_NOW gets none here, and its message comes from onRefreshComplete.
        switch (currentToastType) {
            case LIST_ALREADY_LATEST:
            case LIST_HAVE_UPDATE:
            case SUBJECT_PUSH_CLOSE_HINT:
                Message msgDismiss = toastHandler.obtainMessage(this.msgDismiss);
                toastHandler.sendMessageDelayed(msgDismiss, toastShowDuration);
                break;
            default:
                break;
        }
    }

    private void hideToastView() {
        // Does nothing when idle. A failure while removing the window is printed and ignored, and
        // the type is still reset so the queue can go on.
        if (currentToastType != PullToRefreshListView.TOAST_TYPE.UNKNOWN) {
            try {
                toastContainer.removeAllViews();
                windowManager.removeView(toastContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentToastType = PullToRefreshListView.TOAST_TYPE.UNKNOWN;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared before hiding so nothing can be shown again, and all waiting toasts
        // are dropped, not kept for the next attach.
        attachedToWindow = false;
        hideToastView();
        toastQueue.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set first, since showNextToast refuses to run while it is false.
        attachedToWindow = true;
        showNextToast();
    }

    /**
     * 显示Toast
     */
    public final void setRefreshingAuto(Context context) {
        // Only queues a REFRESH_NOW overlay; it starts no refresh itself.
        toast(context, PullToRefreshListView.TOAST_TYPE.REFRESH_NOW);
    }

    @Override
    public final void onRefreshComplete() {
        super.onRefreshComplete();
        // A REFRESH_NOW that is on screen gets its dismiss message at once. Otherwise one that is
        // still waiting is dropped, but only when it is at the head of the queue.
        if (currentToastType == PullToRefreshListView.TOAST_TYPE.REFRESH_NOW) {
            Message msgDismiss = toastHandler.obtainMessage(this.msgDismiss);
            toastHandler.sendMessage(msgDismiss);
        } else {
            // 从toast 列表中清除掉REFRESH_NOW
            ToastItem item = toastQueue.peek();
            if (item != null) {
                if (item.type == PullToRefreshListView.TOAST_TYPE.REFRESH_NOW) {
                    toastQueue.poll();
                }
            }
        }

        //加载更多完毕，需要利用当前设置重新设置下加载更多Item
        if (null != footerLoadingLayout && footerLoadingLayout.getVisibility() == View.VISIBLE) {
            if (SettingPreferenceUtil.getAutoMore(getContext())) {
                footerLoadingLayout.autoRefreshing();
            } else {
                footerLoadingLayout.clickRefreshing();
            }
        }

    }

    /**
     * Unlike onRefreshComplete, there is no null check here, so the footer must exist (modes 2, 3
     * and 4).
     */
    public void onLoadMoreComplete() {
        if(SettingPreferenceUtil.getAutoMore(getContext())) {
            footerLoadingLayout.autoRefreshing();
        }else{
            footerLoadingLayout.clickRefreshing();
        }
    }

    public void addTitleView(Context context, String title) {
        // Each call adds one more non-selectable header wrapped in a FrameLayout, and titleView
        // then points at the newest one.
        FrameLayout container = new FrameLayout(context);

        titleView = new TitleLayout(context, title);
        container.addView(titleView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        getRefreshableView().addHeaderView(container, null, false);

        measureView(titleView);
        titleViewHeight = titleView.getMeasuredHeight();
    }

    public void addPicSpeakTitleView(String title) {
        FrameLayout container = new FrameLayout(getContext());

        titleView = new PicSpeakTitleLayout(getContext(), title);
        container.addView(titleView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        getRefreshableView().addHeaderView(container, null, false);

        measureView(titleView);
        titleViewHeight = titleView.getMeasuredHeight();
    }

    public void setTitleView(View v) {
        // The container is created and added as a header only once; later calls replace its
        // content and measure it again.
        if (titleContainer == null) {
            titleContainer = new TitleContainer(getContext());
            titleView = titleContainer;
            getRefreshableView().addHeaderView(titleContainer, null, false);
        }
        titleContainer.setTitleContent(v);
        measureView(titleView);
        titleViewHeight = titleView.getMeasuredHeight();
    }

    public void addImageTitleView(Context context, String title, String url) {
        FrameLayout container = new FrameLayout(context);

        titleView = new ImageTitleLayout(context, title, url);
        container.addView(titleView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        getRefreshableView().addHeaderView(container, null, false);

        measureView(titleView);
        titleViewHeight = titleView.getMeasuredHeight();
    }

    /**
     * 设置footer 没有分割线
     */
    public void setFooterLineInvisible() {
        // Needs the footer, which exists only in modes 2, 3 and 4.
        footerLoadingLayout.setLineInvisible();
    }

    @Override
    protected final ListView createRefreshableView(Context context,
                                                   AttributeSet attrs) {
        ListView lv;

        // This class listens for the scroll events so onScroll can trigger load-more and then pass
        // the events on.
        lv = new InnerListView(this, context, attrs);
        lv.setOnScrollListener(this);

        // Set it to this so it can be used in ListActivity/ListFragment
        lv.setId(android.R.id.list);

        // Mode selects the parts: 1 builds the header only, 2 the footer only, 3 the header and a
        // footer that stays visible, and 4 the header and a footer that starts hidden.
        int mode = this.getMode();

        // 下拉时的Label
        String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

        // 显示"到底了,我是有底线的"的Label
        String noMoreLabel = context.getString(R.string.more);

        // 上拉时的Label
        String pullLabelUp = context.getString(R.string.pull_to_load_release_label);

        // Styleables from XML
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefresh);

        if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
            a.getColor(R.styleable.PullToRefresh_headerTextColor, Color.BLACK);
        }

        // The inner header starts GONE and is shown by setRefreshingInternal when a refresh
        // starts.
        if (mode == 1 || mode == 4 || mode == 3) {

            FrameLayout headerContainer = new FrameLayout(context);

            headerRefreshingLayout = new RefreshingLayout(context, 1, releaseLabel, pullLabel, refreshingLabel, 0L);

            headerContainer.addView(headerRefreshingLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
                headerRefreshingLayout.setTextColor(a.getColor(
                        R.styleable.PullToRefresh_headerTextColor,
                        Color.BLACK));
            }

            headerRefreshingLayout.setVisibility(View.GONE);

            lv.addHeaderView(headerContainer, null, false);

            // The mode 3 footer is not hidden, and whether it loads automatically or on click is
            // set once, from the preference at creation time.
            if (mode == 3) {

                footerContainer = new FrameLayout(context);

                footerLoadingLayout = new LoadingLayout(context, 2, pullLabelUp, noMoreLabel, refreshingLabel);

                if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
                    footerLoadingLayout.setTextColor(a.getColor(
                            R.styleable.PullToRefresh_headerTextColor,
                            Color.BLACK));
                }

                // 设置点击行为
                footerLoadingLayout.setClickBgAndLine();

                //设置footer的加载模式
                if (SettingPreferenceUtil.getAutoMore(getContext())) {
                    footerLoadingLayout.autoRefreshing();
                }else{
                    footerLoadingLayout.clickRefreshing();
                    // A click listener is attached only in click mode; if the preference changes
                    // later, no listener is added or removed.
                    footerLoadingLayout.setOnClickListener(new LoadMoreClickListener(this));
                }

                footerContainer
                        .addView(footerLoadingLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        }

        // Mode 4 also passes through the block above and gets a header, so here it gets only the
        // footer, hidden until it is needed.
        if (mode == 2 || mode == 4) {

            footerContainer = new FrameLayout(context);

            footerLoadingLayout = new LoadingLayout(context, 2, pullLabelUp, noMoreLabel, refreshingLabel);

            if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
                footerLoadingLayout.setTextColor(a.getColor(
                        R.styleable.PullToRefresh_headerTextColor,
                        Color.BLACK));
            }

            footerContainer
                    .addView(footerLoadingLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

            footerLoadingLayout.setVisibility(View.GONE);
        }

        // Recycled after the last read of the styled attributes.
        a.recycle();

        return lv;
    }

    @Override
    public void setRefreshingInternal(boolean doScroll) {
        ListView listView = this.mRefreshableView;
        ListAdapter adapter = listView.getAdapter();
        if (null != adapter) {
            adapter.isEmpty();
        }


        // The base class is always told not to scroll; this override chooses the path itself, with
        // true for the top header and false for the bottom footer (as onScroll does).
        super.setRefreshingInternal(false);

        if (doScroll) {
            final RefreshingLayout header = this.getHeaderLayout();
            final RefreshingLayout footer = this.headerRefreshingLayout;
            // The current scroll plus the header height, so for example a scrollY of 0 and a
            // header of 120 px gives 120.
            final int scrollToHeight = getScrollY() + this.getHeaderHeight();
            if (doScroll) {
                setHeaderScroll(scrollToHeight);
            }

            // The base header is hidden and the inner list header takes its place. The list then
            // jumps to its first row and scrolls back to 0 so that header stays in view.
            header.setVisibility(View.INVISIBLE);
            footer.setVisibility(View.VISIBLE);

            footer.refreshing();

            if (doScroll) {
                // Make sure the ListView is scrolled to show the refreshing
                // header
                listView.setSelection(0);
                smoothScrollTo(0);
            }
        } else {
            final LoadingLayout loadingLayout = this.footerLoadingLayout;
            // The index of the last row, so a list holding 20 rows gives 19.
            final int selection = listView.getCount() - 1;

            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.refreshing();

            if (doScroll) {
                // Make sure the ListView is scrolled to show the loading footer
                listView.setSelection(selection);
                smoothScrollTo(0);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // The footer appears once the list counts more than 3 rows, headers and footers included,
        // and it is not hidden again here. The next block starts a load only when the last row is
        // on screen (for example first 15 plus 5 visible equals total 20), auto-load is on, the
        // count is above the minimum, a listener is set, the footer is visible and mState is 0.
        if (null != footerContainer
                && totalItemCount > 3
                && footerContainer.getVisibility() == View.GONE) {
            footerContainer.setVisibility(View.VISIBLE);
        }

        // 自动加载更多
        if (visibleItemCount > 0
                && (firstVisibleItem + visibleItemCount == totalItemCount)
                && SettingPreferenceUtil.getAutoMore(getContext())
                && totalItemCount > autoLoadMoreMinItemCount
                && mOnLoadMoreListener != null
                && null != footerContainer
                && null != footerLoadingLayout
                && footerContainer.getVisibility() == View.VISIBLE
                && footerLoadingLayout.getVisibility() == View.VISIBLE
                && mState == 0) {
            //设置加载更多刷新模式
            // The footer switches to refreshing before the listener runs, so a listener that
            // completes at once returns the state to 0. Setting mState to 2 keeps later scroll
            // callbacks from firing again until the state returns to 0.
            setRefreshingInternal(false);
            mState = 2;
            mOnLoadMoreListener.onLoadMore();
        }

        // Passed on after this class's own handling, so the outside listener sees footer changes
        // already made.
        if (this.externalScrollListener != null) {
            this.externalScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

    }

    /**
     * Resets the header back to default configuration.
     */
    @Override
    protected void resetHeader() {
        ListView listView = this.mRefreshableView;
        ListAdapter adapter = listView.getAdapter();
        if (null != adapter) {
            adapter.isEmpty();
        }

        // One height serves both paths: positive for the footer and negative for the header.
        final int containerHeight = getHeaderHeight();

        // Mode 2 restores the bottom footer; any other current mode restores the top header.
        switch (getCurrentMode()) {
            case 2:
                /*
                 * 从底端下拉进行刷新
				 */
                final LoadingLayout footer = this.getFooterLayout();
                final LoadingLayout loadingLayout = this.footerLoadingLayout;

                // The base footer is shown again, scrolled back into place only if the list was at
                // its bottom, and the inner loading footer is hidden before the base reset runs.
                final boolean isFooterReady = isReadyForPullUp();
                // Show Footer Layout and hide the list's loading footer
                footer.setVisibility(View.VISIBLE);
                if (isFooterReady) {
                    // If the footer is fully visible, show it
                    setHeaderScroll(containerHeight);
                }

                loadingLayout.setVisibility(View.GONE);

                super.resetHeader();
                break;

            default:

                final RefreshingLayout header = this.getHeaderLayout();
                final RefreshingLayout footer2 = this.headerRefreshingLayout;

        	// Mirrors the footer path: the base header returns, an offset of minus the height
        	// applies only when the list was at its top, and the inner header is set to GONE.
        	final boolean isHeaderReady = isReadyForPullDown();

        	// Show Header Layout and hide the list's refreshing header
        	header.setVisibility(View.VISIBLE);
        	if (isHeaderReady) {
        		// If the header is fully visible, show it
        		setHeaderScroll(-containerHeight);
        	}

        	footer2.setVisibility(View.GONE);

        	super.resetHeader();
        	break;
	}

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // Scroll-state changes are only passed on; this class does no work of its own for them.
        if (null != this.externalScrollListener) {
            this.externalScrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    protected int getNumberInternalHeaderViews() {
        // header title view
        int numberViews = 0;
        // One for a title header and one for the inner refreshing header when each exists, so the
        // count is 0 to 2.
        if (titleView != null) numberViews += 1;
        // include first enter header view
        if (null != this.headerRefreshingLayout) numberViews += 1;
        return numberViews;
    }

    @Override
    protected int getNumberInternalFooterViews() {
        // The inner loading footer is the only footer this class adds.
        if (null != this.footerLoadingLayout) return 1;
        return 0;
    }

    @Override
    public void setRefreshTime(long time) {
        this.getHeaderLayout().setTimeLabel(time);
        // Needs the inner header, which exists only in modes 1, 3 and 4.
        this.headerRefreshingLayout.setTimeLabel(time);
    }

    public void setLoadMoreEnable(boolean enabled) {

        // Updates three places: the base feasibility flag, the base footer's show state and the
        // inner footer's visibility. onScroll's load-more check depends on that inner footer being
        // visible.
        this.setLoadMoreFeasibility(enabled);
        LoadingLayout layout = this.getFooterLayout();
        if (null != layout) {
            layout.setShowEnable(enabled);
        }
        if (null != footerContainer
                && null != footerLoadingLayout) {
            if (enabled) {
                footerLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                footerLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isLoadMoreTriggered(PullToRefreshListView listView) {
        return listView.loadMoreTriggered;
    }

    public static void setLoadMoreTriggered(PullToRefreshListView listView) {
        listView.loadMoreTriggered = true;
    }

    public int getAutoLoadMoreMinItemCount() {
        return autoLoadMoreMinItemCount;
    }

    public void setAutoLoadMoreMinItemCount(int autoLoadMoreMinItemCount) {
        // For example, a value of 10 lets auto-load start only when totalItemCount is 11 or more.
        this.autoLoadMoreMinItemCount = autoLoadMoreMinItemCount;
    }

    /**
     * These static accessors take the instance as a parameter and read or set its private fields
     * or call its private toast methods.
     */
    public static FrameLayout getFooterContainer(PullToRefreshListView outer) {

        return outer.footerContainer;
    }

    public static Context getToastContext(PullToRefreshListView outer) {

        return outer.toastContext;
    }


    public static ViewGroup getToastContainer(PullToRefreshListView outer) {

        return outer.toastContainer;
    }

    public static void setPendingToastIndex(PullToRefreshListView outer, int x) {

        outer.pendingToastIndex = x;
    }


    public static int getPendingToastIndex(PullToRefreshListView outer) {

        return outer.pendingToastIndex;
    }


    public static long getToastDismissDelay(PullToRefreshListView outer) {

        return outer.toastDismissDelay;
    }

    public static Runnable getDismissRunnable(PullToRefreshListView outer) {

        return outer.dismissRunnable;
    }

    public static int getMsgDismiss(PullToRefreshListView outer) {

        return outer.msgDismiss;
    }

    public static int getMsgRefresh(PullToRefreshListView outer) {

        return outer.msgRefresh;
    }

    public static void dismissCurrentToast(PullToRefreshListView outer) {

        // Takes down the current overlay and marks it idle; it does not show the next one.
        outer.hideToastView();
    }

    public static void triggerShowNextToast(PullToRefreshListView outer) {

        // Shows the next queued overlay only when the rules in showNextToast allow it.
        outer.showNextToast();
    }

	/**
	 * 不同Toast 类型
	 */
	public static enum TOAST_TYPE {
	    /**
	     * Each constant carries an int code, read through getValue; UNKNOWN also marks that no
	     * overlay is showing.
	     */
	    REFRESH_NOW(0),
	    LIST_ALREADY_LATEST(1),
	    LIST_HAVE_UPDATE(2),
	    LIST_NETWORK_BAD(3),
	    SUBJECT_PUSH_CLOSE_HINT(4),
	    UNKNOWN(5);

	    final int value;

	    private TOAST_TYPE(int value) {
	        this.value = value;
	    }

	    public final int getValue() {
	        return value;
	    }

	}
}
