/*
 * Shows an ad image inside the marquee view, reports an exposure request on each layout pass and
 * turns taps into ad click actions. setAdData copies the image, callback, monitor URL and click
 * rectangle out of the article, and onFitScaleChanged scales that rectangle into the view's hot
 * area. dispatchTouchEvent records the lift-off point, which performClick tests against the hot
 * area after shifting it by the current marquee offset. The image is not loaded automatically:
 * loadImageBySelf must be called after setAdData so that imageUrl is set.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.AdAreaDesc;
import com.zenvomex.mooker.model.AreaRect;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.utils.AdUtils;
import com.zenvomex.mooker.utils.ImageUtility;

public class AdImageMarqueeView extends ImageMarqueeView{
	private AdArticle article;
	private String imageUrl, clickCallback, monitorUrl;
	private int imageWidth;
	private Rect hotArea = new Rect(0, 0, 0, 0);
	private AreaRect clickRect;
	private AdAreaDesc clickAction;
	private boolean  viewClickEnabled = true, hotAreaClickEnabled = true;
	private float downX, downY;
	
	private AdImageMarqueeView.OnClickInterceptor clickInterceptor;
	/**
	 * Optional gate for exposure reporting; when it is null, every layout pass with a non-empty
	 * monitor URL sends the request.
	 */
	private LifeScopeRecord<AdArticle> lifeScopeRecord;
	
	public AdImageMarqueeView(Context context) {
		this(context, null);
	}
	
	public AdImageMarqueeView(Context context, LifeScopeRecord<AdArticle> lifeScopeRecord){
		super(context);
		this.lifeScopeRecord = lifeScopeRecord;
	}
	
	
	/**
	 * 配置广告的数据，刷新视图
	 * @param adArticle
	 */
	public void setAdData(AdArticle adArticle){
		setAdData(adArticle, true);
		
	}
	
	/**
	 * 配置广告的数据，并选择是否刷新视图
	 * @param adArticle
	 * @param invaldateFlag
	 */
	public void setAdData(AdArticle adArticle, boolean invaldateFlag){
		// A null article clears every derived field, so later clicks trigger nothing ad-specific
		// and no exposure is reported.
		article = adArticle;
		if(adArticle != null){
			clickAction = article.getClickAction();
			clickRect = clickAction != null ? clickAction.getRect() : null;
			imageUrl = article.getImage();
			clickCallback = article.getClickCallback();
			monitorUrl = article.getMonitorUrl(); 
		}else{
			clickAction = null;
			clickRect = null;
			imageUrl = null;
			clickCallback = null;
			monitorUrl = null;
		}
		
		// Passing false lets callers change data without forcing a redraw and relayout, which
		// would also rerun the exposure report in onLayout.
		if(invaldateFlag){
			invalidate();
			requestLayout();
		}
	}
	
	/**
	 * 配置用于监测广告曝光的对象，可以指定null
	 * @param lifeScopeRecord
	 */
	public void setLifeScopeRecordCheck(LifeScopeRecord<AdArticle> lifeScopeRecord) {
		this.lifeScopeRecord = lifeScopeRecord;
	}
	
	/**
	 * <font color="red">该ImageMarqueeView是手动加载图片，没有使用公共控件的加载的图片的功能，如果需要加载图片，必须调用该方法完成加载操作</font>
	 */
	public void loadImageBySelf(){
		// Nothing is loaded while imageUrl is null; the imageWidth field and a height of 0 are
		// passed through as they stand.
		if(imageUrl != null)
			ImageUtility.loadImage(this, imageUrl, imageWidth, 0, true);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		//广告曝光，监测
		boolean reportFlag = true;
		// With a record present, the request goes out only when isInScope accepts the article, and
		// the article is removed from the record before sending.
		if(lifeScopeRecord != null){
			reportFlag = lifeScopeRecord.isInScope(article);
			if(reportFlag){
				lifeScopeRecord.removeRecord(article);
				reportFlag = monitorUrl != null && monitorUrl.length() > 0;
			}
		}
		if(reportFlag && monitorUrl != null && monitorUrl.length() > 0){
			ConnectionHelper.obtainInstance().httpGet(monitorUrl, 0, null);
		}
	}
	
	/**
	 * 当缩放比例改变时，重新计算点击区域
	 */
	@Override
	public void onFitScaleChanged(float scale) {
		// Reset first so that an ad without a click rectangle leaves an empty hot area, which
		// performClick treats as the whole image. Example: rect x=10, y=20, w=100, h=50 at scale
		// 1.5 gives (15, 30, 165, 105); width and height are truncated separately from the origin.
		hotArea.set(0, 0, 0, 0);
		if(clickRect != null){
			int left, right, top, bottom;
			left = (int)(clickRect.getX() * scale);
			top = (int)(clickRect.getY() * scale);
			right = left + (int)(clickRect.getWidth() * scale);
			bottom = top + (int)(clickRect.getHeight() * scale);
			hotArea.set(left, top, right, bottom);
		}
	}
	
	/**
	 * 控制View的点击事件
	 * @param flag
	 */
	public void setViewOnClickEnable(boolean flag){
		viewClickEnabled = flag;
	}
	
	/**
	 * 控制点击热点区域
	 * @param flag
	 */
	public void setHotAreaClickEnable(boolean flag){
		hotAreaClickEnabled = flag;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Stores where the finger lifts; performClick, which the click handling for this same up
		// event triggers, reads this point.
		case MotionEvent.ACTION_UP:
			downX = event.getX();
			downY = event.getY();
			break;
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	public void setOnClickInterceptor(AdImageMarqueeView.OnClickInterceptor interceptor){
		this.clickInterceptor = interceptor;
	}
	
	@Override
	public boolean performClick() {
		boolean result = false;
		// An interceptor returning true consumes the click: only the accessibility event is sent
		// and false is returned.
		if(clickInterceptor != null && clickInterceptor.beforeClick()){//当拦截回调进行处理时，直接返回
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
		}else{
			if(hotAreaClickEnabled && article != null){//如果打开热区点击
				if(hotArea.isEmpty()){//如果热区点击区域为空，则点击了整个图片
					handleAdClick();
				}else{
					int x, y;
					// Converts the view-relative touch into image coordinates by removing the
					// marquee offset. Example: touch (150, 90) with offset (50, 20) gives (100,
					// 70), inside a hot area of (15, 30, 165, 105).
					x = (int)(downX - getCurrentMarqueeX());
					y = (int)(downY - getCurrentMarqueeY());
					invalidate();
					if(hotArea.contains(x, y)){//如果点击的是热点区域
						handleAdClick();
						// A hit on the hot area returns here and skips the ordinary click
						// listener; an empty hot area instead falls through, so both the ad action
						// and the view click can run.
						return true;
					}
				}
			}
			
			if(viewClickEnabled){
				result = super.performClick();
			}else{//没有打开view的点击
				sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
			}
		}
		return result;
	}
	
	/**
	 * 处理点击行为
	 */
	private void handleAdClick(){
		// Without a click action the tap triggers nothing ad-specific; otherwise the type, URL and
		// click callback go to AdUtils.invokeAdClick.
		if(clickAction != null){
			int adType;
			String url;
			
			adType = clickAction.getAdType();
			url = clickAction.getUrl();
			Log.i("AdImageMarqueeView", "LLL"+url);
			AdUtils.invokeAdClick(getContext(), adType, url, clickCallback);
		}
	}

	public static interface OnClickInterceptor {
		/**
		 * 
		 * @return 返回true，则拦截点击事件，不处理；否则继续处理点击事件
		 */
		boolean beforeClick();
	}
}
