/*
 * Shows a web-page ad in a floating panel window over the host window, places it on a 3×3 grid of
 * screen positions and responds to action links coming from the page. setFingerAd sizes and
 * positions the panel and starts loading the page. tryShow adds the container to the WindowManager
 * only once the panel is both attached and no longer loading, and otherwise records a pending flag
 * for a later retry. The attach and detach callbacks and setShowable decide whether the panel is
 * shown again or dismissed, while handleAction resizes, closes or forwards clicks according to the
 * "action" query parameter.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.article.AdFingerArticle;
import com.zenvomex.mooker.utils.AdUtils;

import unnamed.AdKeyListener;
import unnamed.AdLinearLayout;
import unnamed.AdStatusBarPaddingTask;
import unnamed.AdWebChromeClient;
import unnamed.AdWebViewClient;

public class FingerAdPanel {
	private final static boolean debug=CommonParam.DEBUG;
	private Window window;
	private Context context;
	private WindowManager windowManager;
	private ViewGroup container;
	private WebView webView;
	private View decorView;
	private boolean shown;
	private WindowManager.LayoutParams layoutParams;
	private boolean attached;
	private boolean loading;
	/**
	 * Set when tryShow runs while detached, and read by onAttachedToWindow so the show can be
	 * retried.
	 */
	private boolean pendingShow;
	private AdFingerArticle ad;
	/**
	 * Set when tryShow runs while the page is still loading; isPendingShow reports this flag, not
	 * pendingShow.
	 */
	private boolean pendingShowOnLoad;
	private boolean wasShownOnDetach;
	private int screenWidth;
	private int screenHeight;
	private boolean showable;
	private int lastAction;
	/**
	 * Largest x and y offsets that keep the ad inside the screen; they are computed in setFingerAd
	 * and are negative if the ad is larger than the screen.
	 */
	private int maxX,maxY;
	private int adWidth,adHeight;
	private float density=1.0f;
	private final WebViewClient webViewClient = new AdWebViewClient(this);
	private WebChromeClient webChromeClient = new AdWebChromeClient(this);
	private View.OnKeyListener keyListener=new AdKeyListener(this);
	/**
	 * The default of -1 matches no case in computePosition, so it places the panel at (0,0).
	 */
	private int position=-1;
	/**
	 * A single Point reused by every computePosition call, so each result overwrites the previous
	 * one.
	 */
	private Point point=new Point();
	private   Runnable runnable=new AdStatusBarPaddingTask(this);
	public FingerAdPanel(Window window,Context context) {
		shown = false;
		attached = false;
		loading = true;
		pendingShow = false;
		pendingShowOnLoad = false;
		wasShownOnDetach = false;
		showable = true;
		lastAction = -1;
		this.context = context;
		this.window = window;
		if (this.context != null) {
			this.windowManager = (WindowManager) this.context.getSystemService("window");
			density=this.context.getResources().getDisplayMetrics().density;
			// A non-positive density falls back to 1 so the dp-to-pixel scaling in setFingerAd
			// still gives usable sizes.
			if(density<=0){
				density=1f;
			}
		}
		// The screen size is read once from the visible display frame; with a null window it stays
		// 0, and maxX and maxY then become negative.
		if (window != null) {
			this.decorView = window.getDecorView();
			Rect rect = new Rect();
			decorView.getWindowVisibleDisplayFrame(rect);
			this.screenWidth = rect.width();
			this.screenHeight = rect.height();
		}

		this.container = new AdLinearLayout(this,this.context);
		
		
		this.container.setBackgroundColor(Color.TRANSPARENT);
		this.webView = new WebView(this.context);
		this.webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.webView.setBackgroundColor(0);
		this.webView.setDrawingCacheEnabled(false);
		this.webView.setFadingEdgeLength(0);
		this.webView.setScrollbarFadingEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setScrollContainer(false);
		this.webView.setHorizontalFadingEdgeEnabled(false);
		this.webView.setVerticalFadingEdgeEnabled(false);
		this.webView.getSettings().setBuiltInZoomControls(false);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setWebChromeClient(this.webChromeClient);
		this.webView.setOnKeyListener(keyListener);
		this.webView.setFocusableInTouchMode(true);
		this.container.addView(this.webView);
	}

	public static View getDecorView(FingerAdPanel param) {
		return param.decorView;
	}

	public static boolean isLoading(FingerAdPanel param) {
		return param.loading;
	}

	public static void  clearLoading(FingerAdPanel param) {
		 param.loading=false;
	}
	public static boolean isPendingShow(FingerAdPanel param) {
		return param.pendingShowOnLoad;
	}

	public static Window getWindow(FingerAdPanel param) {
		return param.window;
	}
	public  static void setLastAction(FingerAdPanel param,int lastAction){
		param.lastAction=lastAction;
	}
	public  static int getLastAction(FingerAdPanel param){
		return param.lastAction;
	}
	/**
	 * Created lazily and cached, so width, height and offsets set by applyLayout before the panel
	 * is shown are used by the later addView in tryShow.
	 */
	private WindowManager.LayoutParams getLayoutParams() {
		if (this.layoutParams == null) {
			this.layoutParams = new WindowManager.LayoutParams();
			this.layoutParams.gravity =  Gravity.LEFT|Gravity.TOP;
			this.layoutParams.format = PixelFormat.TRANSLUCENT;
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			// Because the gravity is LEFT|TOP, x and y count from the top-left corner.
			// FLAG_NOT_FOCUSABLE keeps key focus with the host window.
			this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}
		return this.layoutParams;
	}
	/**
	 * Always stores the values in the cached params, but pushes them to the WindowManager only
	 * while shown; otherwise they take effect at the next show.
	 */
	private void applyLayout(int width,int height,Point point){
		 WindowManager.LayoutParams lp=getLayoutParams();
		 lp.width=width;
		 lp.height=height;
		 lp.x=point.x;
		 lp.y=point.y;
		 if(isShow()){
			 try {
				 windowManager.updateViewLayout(getRootView(), lp);
			} catch (Exception e) {
				//ignore
			}
		 }
	}
	/**
	 * Grid cells 0 to 8 run row by row (left, centre, right; then top, middle, bottom). For
	 * example, maxX=780 and maxY=1620 with position 4 gives (390,810).
	 */
	private Point computePosition(int position){
		int x=0;
		int y=0;
		Point result=point;
		switch (position) {
		case 0:
			x=0;y=0;
			break;
		case 1:
			x=maxX/2;y=0;
			break;
		case 2:
			x=maxX;y=0;
			break;
		case 3:
			x=0;y=maxY/2;
			break;
		case 4:
			x=maxX/2;y=maxY/2;
			break;
		case 5:
			x=maxX;y=maxY/2;
			break;	
		case 6:
			x=0;y=maxY;
			break;	
		case 7:
			x=maxX/2;y=maxY;
			break;	
		case 8:
			x=maxX;y=maxY;
			break;	
		}
		if(debug){
			log("x:"+x +" y:"+y);
		}
		result.set(x, y);
		return result;
	}
	/**
	 * A missing or non-numeric "action" leaves action at -1, which falls to the default case and
	 * closes the panel.
	 */
	public static void handleAction(FingerAdPanel param,String actionUrl)  {
		int action=-1;
		try {
			Uri uri=Uri.parse(actionUrl);
			action=Integer.valueOf(uri.getQueryParameter("action"));
		} catch (Exception e) {
		}
		if(debug){
			log("--->action:"+action);
		}
		switch (action) {
		case 1:
			param.handleClose();
			break;
		case 0:
			if(debug){
				log("------>handlerFullSreenAction");
			}
			// Full screen is anchored at cell 0, the top-left corner.
			param.applyLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, param.computePosition(0));
			break;
		case 3:
			if(debug){
				log("------>handlerResetAction");
			}
			// Restores the size and grid cell taken from the ad in setFingerAd.
			param.applyLayout(param.adWidth, param.adHeight, param.computePosition(param.position));
			break;
		case 2:
			if(debug){
				log("------>handlerUserClickAction");
			}
			if (param.ad != null) {
				String expctUrl = param.ad.getAdExpectActionUrl();
				int expactionId = param.ad.getAdExpectActionId();
				String clickCallback=param.ad.getClickCallback();
				Log.i("FingerAdPannel","LLLL"+expctUrl);
				AdUtils.invokeAdClick(param.context, expactionId, expctUrl, clickCallback);
			}
			break;
		default:
			param.handleClose();
			break;
		}
		
	}

	public View getRootView() {
		return this.container;
	}
	/**
	 * Sizes are given in dp and scaled by density. For example, width 100 at density 3 gives
	 * adWidth 300, and a screen width of 1080 gives maxX 780.
	 */
	public void setFingerAd(AdFingerArticle ad){
		this.ad=ad;
		if(ad!=null){
			position=ad.getPosition();
			adWidth=(int) (ad.getWidth()*density);
			adHeight=(int) (ad.getHeight()*density);
			maxX=screenWidth-adWidth;
			maxY=screenHeight-adHeight;
		}
		//设置loading状态
		if(this.ad!=null&&this.webView!=null){
			applyLayout(adWidth, adHeight, computePosition(position));
			 webView.loadUrl(this.ad.getAdUrl());
			 // Marks the panel as loading again, so tryShow defers until loading is cleared.
			 loading=true;
			 if(debug){
				 log(this.ad.getAdUrl()+"  position:"+this.ad.getPosition());
			 }
		}
	}
	/**
	 * Records whether the panel was visible before removing it, so onAttachedToWindow can bring it
	 * back.
	 */
	public void onDetachedFromWindow() {
		attached = false;
		if (isShow()) {
			wasShownOnDetach = true;
		} else {
			wasShownOnDetach = false;
		}
		tryDismiss();
	}

	public void onAttachedToWindow() {
		attached = true;
		// 1.show itself;2.adds can be refreshed to display
		if (pendingShow || wasShownOnDetach) {
			tryShow();
		}
	}
	/**
	 * Only a real change of state runs a callback, so repeated calls with the same value do
	 * nothing.
	 */
	public void setAttacheToWindowState(boolean state){
		if(this.attached!=state){
			if(state){
				onAttachedToWindow();
			}else{
				onDetachedFromWindow();
			}
		}		
	}
	/**
	 * Turning this off dismisses the panel but leaves pending flags as they are, so a later call
	 * with true retries the show.
	 */
	public void setShowable(boolean showable) {
		this.showable = showable;
		if (showable) {
			tryShow();
		} else {
			tryDismiss();
		}
	}

	public boolean isShowable() {
		return this.showable;
	}

	/**
	 * in order to solve lift cycle
	 */
	public void tryShow() {
		if(debug){
			log("try shwo");
		}
		boolean ok = true;
		// 1.Status lifecycle: request can't be displayed immediately,when not
		// attached
		if (!attached) {
			if(debug){
				log("try shwo failed isAttachedToWindow=false");
			}
			pendingShow = true;
			ok = false;
		}
		// 2.window token lifecycle issues ;when call tryShow,contentView domn't
		// load complete,wait until onLoadFinished again to show
		if (loading) {
			if(debug){
				log("try shwo failed ,isLoadAndWaitShow");
			}
			pendingShowOnLoad = true;
			ok = false;
		}
		// Have to show
		if (ok && !shown) {
			pendingShowOnLoad = false;
			pendingShow = false;
			// decide:can show by the configuration
			if (showable) {
				try {
					// If addView throws, shown stays false and the pending flags are already
					// cleared, so only another tryShow call retries.
					windowManager.addView(container, getLayoutParams());
					shown = true;
					if(debug){
						log("try shwo ok");
					}
					if(debug){
						log("------>invokeAdMonitor");
					}
					if (ad != null) {
							String monitorUrl=ad.getMonitorUrl();
							if (monitorUrl != null
									&& monitorUrl.trim().length() > 0) {
								// The monitor URL is requested only after a successful add, once
								// per transition to shown.
								ConnectionHelper.obtainInstance().httpGet(monitorUrl, 0, null);
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(debug){
						log("try shwo failed isShowable=false,maybe bad token");
					}
				}
			} else {
				if(debug){
					log("try shwo failed isShowable=false");
				}
			}
		}

	}

	/**
	 * dismiss finger
	 */
	public void tryDismiss() {
		if (shown) {
			try {
				windowManager.removeView(getRootView());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even if removeView threw, so the panel is never left marked as shown after a
			// dismiss attempt.
			shown = false;
		}
	}

	public boolean isShow() {
		return shown;
	}
	private void handleClose(){
		if(debug){
			log("------>handlerCloseAction");
		}
		tryDismiss();
	}
	public static Runnable getRunnable(FingerAdPanel param) {
		return param.runnable;
	}
	public static void log(String msg){
		Log.d("FingerAdPanel",""+msg);
	}
}
