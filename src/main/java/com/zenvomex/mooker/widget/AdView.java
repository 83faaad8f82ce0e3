/*
 * Displays an ad image sized from the article's width and the ratio dimensions, and opens the ad's
 * target when tapped. setClickAction stores the article and starts loading its image at screen
 * width with an AdViewImageCallBack for this view; the static accessors let that helper and other
 * code read and set the ratio, click rectangle, hot rectangle and gesture detector. onLayout keeps
 * the measured size so that updateRatio can derive the scale from ratioWidth. Taps arrive through
 * the gesture detector, are checked against hotRect and dispatched by ad type in handleClick;
 * exposure is reported only when reportMonitor is called.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenvomex.mooker.VideoActivity;
import com.zenvomex.mooker.WebActivity;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.AdAreaDesc;
import com.zenvomex.mooker.model.AreaRect;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.Utils;

import unnamed.AdViewImageCallBack;

public class AdView extends ImageView implements GestureDetector.OnGestureListener {
	/**
	 * 图片的原始宽度，宽高比是根据宽度计算的
	 */
	private int ratioWidth;
	/** 原始高度 */
	private int ratioHeight;
	/** 测量宽度 */
	private int measuredWidth;
	/** 测量高度 */
	private int measuredHeight;
	/** 缩放系数，根据ratioWidth以及view的宽度计算 */
	private float ratio;
	
	private AdArticle article;
	private String imageUrl;
	private String monitorUrl;
	private GestureDetector gestureDetector;
	/** 广告实际点击区域 */
	private AreaRect clickRect;
	/** 广告在视图上的点击热区 */
	private Rect hotRect;
	
	private LifeScopeRecord<AdArticle> lifeScopeRecord;
	
	public static void setRatioWidth(AdView view, int ratioWidth) {
		view.ratioWidth = ratioWidth;
	}
	
	public static void setRatioHeight(AdView view, int ratioHeight) {
		view.ratioHeight = ratioHeight;
	}
	
	public static void setClickRect(AdView view, AreaRect clickRect) {
		view.clickRect = clickRect;
	}
	
	public static AreaRect getClickRect(AdView view) {
		return view.clickRect;
	}
	
	public static void setHotRect(AdView view, Rect hotRect) {
		view.hotRect = hotRect;
	}
	
	public static Rect getHotRect(AdView view) {
		return view.hotRect;
	}
	
	public static float getRatio(AdView view) {
		return view.ratio;
	}
	
	public static AdArticle getArticle(AdView view) {
		return view.article;
	}
	
	public static void setGestureDetector(AdView view, GestureDetector gestureDetector) {
		view.gestureDetector = gestureDetector;
	}
	
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context) {
		super(context);
	}
	
	public void setLifeScopeRecordCheck(LifeScopeRecord<AdArticle> lifeScopeRecord){
		this.lifeScopeRecord = lifeScopeRecord;
	}
	
	/**
	 * A null article is ignored, keeping the previous ad and its URLs; an empty image URL stores
	 * the article without loading anything.
	 */
	public void setClickAction(AdArticle article){
		if(article != null){
			this.article = article;
			this.imageUrl = this.article.getImage();
			this.monitorUrl = this.article.getMonitorUrl();
			
			if(imageUrl != null && imageUrl.length() > 0){
				ImageUtility.loadImage(this, imageUrl, Utils.getScreenWidth(getContext()), 0, new AdViewImageCallBack(this), true);
			}
		}
	}
	
	public static void updateRatio(AdView view) {
		// Either value being zero skips the update, avoiding a division by zero and leaving the
		// last ratio in place; onLayout must have run first for measuredWidth to be set.
		if (view.measuredWidth == 0 || view.ratioWidth == 0)
			return;
		// Scale is the content width over the source width. Example: measured 720 with 10 padding
		// on each side and ratioWidth 640 gives 700 / 640 = 1.09375.
		view.ratio = (float) (view.measuredWidth - view.getPaddingLeft() - view
				.getPaddingRight()) / view.ratioWidth;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cached here so that the static updateRatio works from the last layout's size.
		measuredWidth = getMeasuredWidth(); //View实例整个的宽度，包括padding在内
		measuredHeight = getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width, height;

		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			width = specSize;
		} else {
			// Without an exact width, the article's own width is used, capped at the screen width
			// and then at the parent's limit under AT_MOST; with no article the width is zero.
			if (article != null)
				width = article.getWidth();
			else
				width = 0;
			if (width > Utils.getScreenWidth(getContext())) {
				width = Utils.getScreenWidth(getContext());
			}
			if (specMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, specSize);
			}
		}

		specMode = MeasureSpec.getMode(heightMeasureSpec);
		specSize = MeasureSpec.getSize(heightMeasureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			height = specSize;
		} else {
			// Height follows the ratio with integer division. Example: width 720 and ratio 640 by
			// 100 give 72000 / 640 = 112; a zero in either ratio value collapses the height to 0.
			if (ratioWidth != 0 && ratioHeight != 0)
				height = width * ratioHeight / ratioWidth;
			else
				height = 0;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once a detector is set it receives every touch, and the ImageView's own touch handling
		// is bypassed.
		return gestureDetector != null ? gestureDetector.onTouchEvent(event)
				: super.onTouchEvent(event);
	}

	/**
	 * Only an article with a click action does anything. Type 1 opens WebActivity, type 2 hands
	 * the URL to the system browser in a new task and type 3 opens VideoActivity; any other type
	 * starts nothing, but the click callback is still requested.
	 */
	private void handleClick(){
		if(article != null){
			AdAreaDesc action = article.getClickAction();
			if(action != null){
				int adType = action.getAdType();
				String url = action.getUrl();
				switch (adType) {
				case 1: // 应用内网页
					Intent intent = new Intent(getContext(),
							WebActivity.class);
					intent.putExtra("app_browser_url", url);
					getContext().startActivity(intent);
					break;
				case 2: // 系统浏览器
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
					break;
				case 3: // 视频
					intent = new Intent(getContext(),
							VideoActivity.class);
					intent.putExtra("app_video_url", url);
					getContext().startActivity(intent);
					break;
				default:
					break;
				}
				
				// Requested after the activity start, so a click is reported whenever the action
				// exists and a callback URL is present, whatever the ad type.
				String clickCallback = article.getClickCallback();
				if(clickCallback != null){
					ConnectionHelper.obtainInstance().httpGet(clickCallback, 0, null);
				}
			}
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on down is what makes GestureDetector keep tracking the gesture so that
		// onSingleTapUp can fire.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int x, y;
		x = (int)e.getX();
		y = (int)e.getY();
		// The hot rectangle is used only when one has been set and the click rectangle has a
		// non-zero width and height; otherwise a tap anywhere counts. Taps outside a valid hot
		// rectangle do nothing.
		if(hotRect != null && clickRect != null && clickRect.getWidth() != 0 && clickRect.getHeight() != 0){
			if(hotRect.contains(x, y)){
				handleClick();
			}
		}else{
			handleClick();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	/**
	 * 广告曝光，监测
	 */
	public static void reportMonitor(AdView view){
		// Same gating as the marquee view: with a record, the article must be in scope and is
		// removed before sending; without one, any non-empty monitor URL is requested on every
		// call.
		boolean reportFlag = true;
		if(view.lifeScopeRecord != null){
			reportFlag = view.lifeScopeRecord.isInScope(view.article);
			if(reportFlag){
				view.lifeScopeRecord.removeRecord(view.article);
				reportFlag = view.monitorUrl != null && view.monitorUrl.length() > 0;
			}
		}
		if(reportFlag && view.monitorUrl != null && view.monitorUrl.length() > 0){
			ConnectionHelper.obtainInstance().httpGet(view.monitorUrl, 0, null);
		}
	}
}
