/*
 * Shows a looping carousel of articles on a MultiPageView pager whose range is 100000 virtual
 * positions, each mapped back to a real article by taking it modulo the adapter's real count.
 * setData stores the list, updates the ad record, notifies the adapter and jumps to a start
 * position aligned to the first article near the middle of the range. refreshPageInfo then fills
 * the counter and info texts through ArticleFormatFloatPage into one reused PageData. A bound
 * ImageMarqueeView advances the pager after each cycle, and edit mode stops that marquee, dims
 * drawing and blocks touches. Static accessors expose private state to code holding this view,
 * such as the adapter and listeners constructed with it.
 */
package com.zenvomex.mooker.widget.pageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.AdLifeScopeRecord;
import com.zenvomex.mooker.common.ArticleFormatFloatPage;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.ImageMarqueeView;
import com.zenvomex.mooker.widget.ImageMarqueeView.ImageMarqueeListener;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import unnamed.FloatPagesAdapter;
import unnamed.FloatPagesPageChangeListener;
import unnamed.PrimaryItemConfirmListener;

public class FloatPagesView extends FrameLayout implements View.OnClickListener,
        ImageMarqueeView.ImageMarqueeListener {

    /**
     * log标志
     */
    public static final String TAG = "FloatPagesView";

    /**
     * 真假双页面
     */
    private MultiPageView pageView;

    /**
     * 页面适配器
     */
    private FloatPagesAdapter adapter;

    /**
     * 无线循环的播放
     */
    private ImageMarqueeView marqueeView;

    /**
     * 当前页面
     */
    private int currentMarqueePage = -1;

    /**
     * 显示封面例如：1/3
     */
    private TextView titleView;

    /**
     * 封面图片的信息层
     */
    private LinearLayout infoLayout;

    /**
     * 图片标题
     */
    private TextView headerTitleView;

    /**
     * 图片作者
     */
    private TextView authorView;

    /**
     * 发布时间
     */
    private TextView publishTimeView;

    /**
     * 内容摘要
     */
    private TextView summaryView;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 文章对象
     */
    private ArrayList<Article> articles;

    /**
     * 默认图片
     */
    private SoftReference<Drawable> defaultDrawableRef;

    /**
     * 封面监听
     */
    private FloatPagesView.FloatPageListener floatPageListener;


    /**
     * 记录应计费的广告
     */
    private AdLifeScopeRecord adScopeRecord = new AdLifeScopeRecord();

    /**
     * 调试开关
     */
    private final boolean debug = CommonParam.DEBUG;

    public FloatPagesView(Context context) {
        // Instance field initializers, including pageChangeListener, primaryItemListener and
        // pageData, run after super returns and before initViews, so initViews registers non-null
        // listeners.
        super(context);
        initViews();
    }

    public FloatPagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public static boolean isDebug(FloatPagesView view) {
        return view.debug;
    }

    public static MultiPageView getPageView(FloatPagesView view) {
        return view.pageView;
    }

    public static FloatPagesAdapter getAdapter(FloatPagesView view) {
        return view.adapter;
    }

    public static ImageMarqueeView getMarqueeView(FloatPagesView view) {
        return view.marqueeView;
    }

    public static void setMarqueeView(FloatPagesView view, ImageMarqueeView marqueeView) {
        view.marqueeView = marqueeView;
    }

    public static void setCurrentMarqueePage(FloatPagesView view, int page) {
        view.currentMarqueePage = page;
    }

    public static int getScreenWidth(FloatPagesView view) {
        return view.screenWidth;
    }

    public static AdLifeScopeRecord getAdScopeRecord(FloatPagesView view) {
        return view.adScopeRecord;
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Width is read once here and only handed out through getScreenWidth; nothing in this
        // class updates it later.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // attachToRoot is true, so the layout's children are added directly under this FrameLayout
        // and the findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.fa_float_pages_view_layout, this, true);
        setFocusableInTouchMode(true);
        pageView = (MultiPageView) findViewById(R.id.fa_pages_view_layout_pager);
        pageView.setOnPageChangeListener(pageChangeListener);
        pageView.setPrimaryItemChangeListener(primaryItemListener);
        // The adapter must exist before setAdapter; computeStartPosition, onClick and
        // refreshPageInfo all read its real count.
        adapter = new FloatPagesAdapter(this);
        pageView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.fa_pages_view_layout_title_path);
        infoLayout = (LinearLayout) findViewById(R.id.fa_pages_view_layout_info_layout);
        headerTitleView = (TextView) findViewById(R.id.fa_pages_view_layout_info_title);
        authorView = (TextView) findViewById(R.id.fa_pages_view_layout_info_author);
        publishTimeView = (TextView) findViewById(R.id.fa_pages_view_layout_info_time);
        summaryView = (TextView) findViewById(R.id.fa_pages_view_layout_info_summary);
        Fonts.lankyFont(titleView);
        Fonts.defaultFont(headerTitleView);
        Fonts.defaultFont(authorView);
        Fonts.defaultFont(publishTimeView);
        Fonts.defaultFont(summaryView);
    }

    /**
     * 数据
     *
     * @param view
     * @return
     */
    public static ArrayList<Article> getArticles(FloatPagesView view) {
        return view.articles;
    }

    /**
     * 设置数据
     *
     * @param articles
     */
    public void setData(ArrayList<Article> articles) {
        this.articles = articles;
        // notifyDataSetChanged runs before setCurrentItem, so computeStartPosition reads the real
        // count the adapter reports for the new data.
        adScopeRecord.updateRecord(articles);
        adapter.notifyDataSetChanged();
        pageView.setCurrentItem(computeStartPosition());
    }

    public static int getStartPosition(FloatPagesView view) {
        return view.computeStartPosition();
    }

    /**
     * 从虚拟页数的中间开始
     */
    private int computeStartPosition() {
        // Subtracting half % count rounds 50000 down to a multiple of the real count, so the start
        // maps to article 0 with room to scroll both ways. With 3 articles, 50000 % 3 is 2, the
        // start is 49998, and 49998 % 3 is 0. A count of 0 or less gives 0.
        int count = adapter.getRealCount();
        return count > 0 ? virtualPageCount / 2 - virtualPageCount / 2 % count : 0;
    }

    /**
     * 计算末尾
     *
     * @param view
     * @return
     */
    public static int computeEndPosition(FloatPagesView view) {
        // Last position of the same aligned block, start plus count minus 1. With 3 articles,
        // 49998 + 3 - 1 = 50000, which maps to index 2.
        int count = view.adapter.getRealCount();
        return count > 0 ? view.virtualPageCount / 2 - view.virtualPageCount / 2 % count + count - 1 : 0;
    }

    private final int virtualPageCount = 100000;

    /**
     * 获取默认的图
     *
     * @param view
     * @return
     */
    public static Drawable getDefaultDrawable(FloatPagesView view) {
        // The drawable is held softly, so it can be reclaimed under memory pressure; a missing or
        // cleared reference reloads loading_3_2 and wraps it anew.
        if (view.defaultDrawableRef == null || view.defaultDrawableRef.get() == null) {
            Drawable drawable = view.getResources().getDrawable(R.drawable.loading_3_2);
            view.defaultDrawableRef = new SoftReference<Drawable>(drawable);
        }
        return view.defaultDrawableRef.get();
    }

    /**
     * 更新
     *
     * @param marqueeView
     */
    @Override
    public void onFinishOneCycle(ImageMarqueeView marqueeView) {
        // Only the bound marquee view drives paging, and with 0 or 1 real items there is nothing
        // to advance to.
        if (this.marqueeView != marqueeView || adapter.getRealCount() <= 1) {
            return;
        }
        // The initial value -1 is treated as page 0 before stepping.
        if (currentMarqueePage < 0) {
            currentMarqueePage = 0;
        }
        // Steps one position forward with animation, wrapping to 0 once the step reaches
        // adapter.getCount().
        int p = currentMarqueePage + 1;
        if (p >= adapter.getCount()) {
            p = 0;
        }
        pageView.setCurrentItem(p, true);
    }

    @Override
    public void onUpdateDrawable(ImageMarqueeView marqueeView, Drawable drawable, boolean isLoadSuc) {
    }

    /**
     * 获取多页面
     *
     * @return
     */
    public MultiPageView getMultiPageView() {
        return pageView;
    }

    /**
     * 当前页面
     */
    private int currentPage = 0;

    public static void setCurrentPage(FloatPagesView view, int page) {
        view.currentPage = page;
    }

    public static int getCurrentPage(FloatPagesView view) {
        return view.currentPage;
    }

    /**
     * 页面选择监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new FloatPagesPageChangeListener(this);

    /**
     * 真实图片监听
     */
    private MultiPageView.PrimaryItemListener primaryItemListener = new PrimaryItemConfirmListener(this);

    /**
     * 刷新页面信息
     */
    public static void refreshPageInfo(FloatPagesView view, int position) {
        // Maps a virtual position to an article index modulo the real count; position 50000 with 3
        // articles gives index 2 and the title 3/3. With no real items the index is -1, no article
        // is used and the title is 0/0.
        int count = view.adapter.getRealCount();
        int pos = count > 0 ? position % count : -1;
        Article article = null;
        if (view.articles != null && pos >= 0 && pos < view.articles.size()) {
            article = view.articles.get(pos);
        }
        // PageData is a single shared instance, so it is cleared first; otherwise fields the
        // formatter does not set would keep the previous article's values.
        view.pageData.clear();
        // The formatter is called even when article is null.
        view.articleFormatter.format(article, view.pageData, view);
        String title;
        if (count <= 0) {
            title = "0/0";
        } else {
            title = (pos + 1) + "/" + count;
        }
        view.titleView.setText(title);
        // Each text is trimmed, and null stays null.
        view.headerTitleView.setText(trimText(view.pageData.picTitle));
        view.authorView.setText(trimText(view.pageData.picAuthor));
        view.publishTimeView.setText(trimText(view.pageData.picPublishTime));
        view.summaryView.setText(trimText(view.pageData.picSummary));

        // A null title hides the whole info layer; otherwise the layer is made visible only if it
        // is not already.
        if (view.pageData.picTitle == null) {
            view.infoLayout.setVisibility(View.GONE);
        } else {
            if (view.infoLayout.getVisibility() != View.VISIBLE) {
                view.infoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private static String trimText(String text) {
        return text != null ? text.trim() : text;
    }

    /**
     * 文章的格式化
     */
    public ArticleFormatFloatPage articleFormatter = new ArticleFormatFloatPage();

    /**
     * 点击当前封面
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (floatPageListener != null) {
            // Reports the current item modulo the real count. With a count of 0 the position stays
            // 0 and the listener is still called with 0; Java's % keeps the sign of currentItem,
            // so the check below passes for any non-negative item.
            int count = adapter.getRealCount();
            int currentItem = pageView.getCurrentItem();
            int position = 0;
            if (count > 0) {
                position = currentItem % count;
            }
            if (position >= 0) {
                floatPageListener.onPageClick(position);
            }
        }
    }

    public static FloatPagesView.FloatPageListener getFloatPageListener(FloatPagesView view) {
        return view.floatPageListener;
    }

    /**
     * 页面的监听
     *
     * @param listener
     */
    public void setFloatPageListener(FloatPagesView.FloatPageListener listener) {
        this.floatPageListener = listener;
    }

    /**
     * 封面页面数据
     */
    private final FloatPagesView.PageData pageData = new FloatPagesView.PageData(this);

    public static FloatPagesView.PageData getPageData(FloatPagesView view) {
        return view.pageData;
    }

    /**
     * 切换模式
     */
    public void refreshModel() {
        ModelUtility.checkBg(this, R.drawable.fa_common_view_bg_day_mode,
                R.drawable.fa_common_view_bg_night_mode);
    }

    /**
     * 调试日志
     *
     * @param msg
     */
    public static void logDebug(String msg) {
        // Concatenation turns a null message into the text null before it reaches Log.d.
        Log.d(TAG, "" + msg);
    }

    /**
     * 是否是编辑模式
     */
    private boolean editMode = false;

    /**
     * 切换编辑模式
     * @param isEditModel
     */
    public void setEditModel(boolean isEditModel) {
        // Acts only on a real change. marqueeView is null while no page was shown.
        if (editMode != isEditModel) {
            editMode = isEditModel;
            if (marqueeView == null) {
            } else if (editMode) {
                marqueeView.stopMarquee();
            } else {
                marqueeView.startMarquee();
            }
            // Redraws so that dispatchDraw applies or drops the translucent layer for the new
            // mode.
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (editMode) {
            // Children are drawn into an offscreen layer at alpha 180 of 255, about 70 percent
            // opacity, and restoreToCount composites that layer back, dimming the whole carousel.
            int saveCount = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 180, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In edit mode no touch reaches the pager or the children; returning false leaves the
        // event unconsumed.
        if (editMode) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

	/**
	* 页面数据
	*/
	public static class PageData {

	    final FloatPagesView owner;
	    /**
	     * 图片的连接
	     */
	    public String imgUrl;

	    /**
	     * 封面图片标题
	     */
	    public String picTitle;

	    /**
	     * 作者
	     */
	    public String picAuthor;

	    /**
	     * 时间发布
	     */
	    public String picPublishTime;

	    /**
	     * 摘要
	     */
	    public String picSummary;

	    public PageData(FloatPagesView owner){
	        this.owner = owner;
	    }

	    /**
	     * refreshPageInfo calls this before each format, so one instance is reused for every page.
	     */
	    public void clear() {
	        imgUrl = null;
	        picTitle = null;
	        picAuthor = null;
	        picPublishTime = null;
	        picSummary = null;
	    }
	}

	/**
	* 页面的单击接口
	*/
	public static interface FloatPageListener {

	    /**
	     * 点击页面
	     *
	     * @param po
	     */
	    public void onPageClick(int po);

	    /**
	     * 切换页面
	     *
	     * @param po
	     */
	    public void onPageChanged(int po);
	}
}
