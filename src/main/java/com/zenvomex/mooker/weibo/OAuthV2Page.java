/*
 * Shows a provider's OAuth authorization page in a WebView, picking Sina, Tencent or Qzone from
 * the "type" extra and building that provider's token-flow URL from its app key and redirect URI.
 * Cookies, cache, form data and history are cleared first so each sign-in starts fresh, and the
 * page finishes early when no network is found. Static helpers take the page as an argument, so
 * outside callbacks can read its type and WebView, start nickname or openid lookups, toggle the
 * progress layout, show toasts and close it. Closing through finishPage follows the "finishType"
 * extra, which decides whether a result is set.
 */
package com.zenvomex.mooker.weibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.qzone.Qzone;
import com.zenvomex.mooker.weibo.qzone.QzoneUrlParams;
import com.zenvomex.mooker.weibo.sina.XUrlParams;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.weibo.tencent.QUrlParams;
import com.zenvomex.mooker.weibo.tencent.QWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.TitleLayout;

import unnamed.OAuthWebViewClient;
import unnamed.QWeiboAuthCallBack;
import unnamed.QzoneAuthCallBack;
import unnamed.QzoneOpenIdCallBack;
import unnamed.XWeiboAuthCallBack;

public class OAuthV2Page extends BaseActivity implements CommonFooterView.OnNavClickListener {

	private LinearLayout progressLayout;
	private WebView webView;
	/**
	 * Controls how finishWithType closes the page: 0 or 1 just finish, 2 sets resultCode and then
	 * finishes, and any other value leaves the page open. It is read from the "finishType" extra
	 * and defaults to 0.
	 */
	private int finishType;
	
	/**
	 * Provider number from the "type" extra: 0, 1 or 2 choose the authorize URL and title. Outside
	 * code reads it through getType.
	 */
	private int type;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_page);
		// All cookies are removed before loading, so a login stored by an earlier session is not
		// reused.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_navigation);
		boolean isNetworkAvailable = network();
		if(!isNetworkAvailable){
			showToast(getResources().getString(R.string.no_network));
			finish();
		}
		progressLayout = (LinearLayout) findViewById(R.id.oauth_progress_layout);
		webView = (WebView) findViewById(R.id.weibo_oauth_webview);

		String url = null;
		webView.getSettings().setJavaScriptEnabled(true);
		//设置支持缩放
		webView.getSettings().setSupportZoom(true);
		//设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);

		// With no cache and cleared form data and history, each load of the authorize page is
		// fetched fresh.
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();
		webView.requestFocus();
		webView.setWebViewClient(new OAuthWebViewClient(this));
		
		Intent intent = getIntent();
		// Falls back to Weibo.DEFAULT when the extra is absent, which sends the page through
		// finishWithType.
		type = intent.getIntExtra("type", Weibo.DEFAULT);
		finishType = intent.getIntExtra("finishType", 0);
		if (type == Weibo.DEFAULT) {
			finishWithType();
		}

		switch (type) {
		case 0: // Sina
			// Sina and Qzone request response_type=token with display=mobile, and Tencent's URL
			// leaves out display. Values are joined without URL encoding, so the app keys and
			// redirect URIs must already be URL-safe.
			url = XUrlParams.URL.sina_authorize_url + '?' + "client_id="
					+ XWeibo.getInstance().appKey + "&redirect_uri="
					+ XWeibo.getInstance().redirect_uri + "&response_type=token&display=mobile";
			titleLayout.setTitleLabel(getResources().getString(R.string.sina_weibo));
			break;
		case 1: // Tencent
			url = QUrlParams.URL.tencent_authorize_url
					+ "?client_id=" + QWeibo.getInstance().appKey
					+ "&response_type=token&redirect_uri="
					+ QWeibo.getInstance().redirect_uri;
			titleLayout.setTitleLabel(getResources().getString(R.string.tencent_weibo));
			break;
		case 2: // Qzone
			url = QzoneUrlParams.URL.qzone_authorize
					+ "?response_type=token&client_id="
					+ Qzone.qzone_app_key
					+ "&display=mobile&redirect_uri="
					+ Qzone.qzone_redirect_url
					+ "&scope=" + QzoneUrlParams.URL.qzone_scope;
			titleLayout.setTitleLabel(getResources().getString(R.string.qzone));
			break;
		}

		// If type matched no case, url is still null here.
		webView.loadUrl(url);

	}

	
	/**
	 * These static accessors let code outside this class read the page's private type and WebView.
	 */
	public static int getType(OAuthV2Page mPage) {
		return mPage.type;
	}

	public static WebView getWebView(OAuthV2Page mPage) {
		return mPage.webView;
	}

	/**
	 * 认证获取x用户信息
	 * @param mPage
	 * @param uid
	 * @param access_token
	 */
	public static void authorizeXNick(OAuthV2Page mPage, String uid,
			String access_token) {
		// Starts the X nickname lookup; XWeiboAuthCallBack is given the page and uid along with
		// the reply.
		XWeiboAuthCallBack xcb=new XWeiboAuthCallBack(mPage, uid);
		XWeibo.getInstance().oauth4Nick(uid,
				access_token, xcb);	
	}

	/**
	 * 认证获取q用户信息
	 * @param mPage
	 * @param access_token
	 * @param openid
	 */
	public static void authorizeQNick(OAuthV2Page mPage, String access_token,
			String openid) {
		QWeiboAuthCallBack qcb=new QWeiboAuthCallBack(mPage,access_token,openid);
		QWeibo.getInstance().oauth4Nick(access_token, openid,
				qcb);
	}

	/**
	 * 认证获取空间用户信息
	 * @param mPage
	 * @param access_token
	 * @param openid
	 */
	public static void authorizeQzoneNick(OAuthV2Page mPage,
			String access_token, String openid) {
		QzoneAuthCallBack qzcb=new QzoneAuthCallBack(mPage,access_token , openid);
		Qzone.getInstance().oauth4Nick(access_token, openid,qzcb);
		
	}

	/**
	 * 认证获取空间的openid
	 * @param mPage
	 * @param access_token
	 */
	public static void authorizeQzoneOpenid(OAuthV2Page mPage, String access_token) {
		// Starts the Qzone openid request, whereas authorizeQzoneNick takes an openid it already
		// has.
		QzoneOpenIdCallBack qzcb=new QzoneOpenIdCallBack(mPage,access_token);
		Qzone.getInstance().oauth4Openid(access_token, qzcb);
	}

	/**
	 * 显示进度条
	 * @param mPage
	 */
	public static void showProgress(OAuthV2Page mPage) {
		// The null check allows calls before onCreate has looked up the layout.
		if (mPage.progressLayout != null) {
			mPage.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏进度条
	 * @param mPage
	 */
	public static void hideProgress(OAuthV2Page mPage) {
		if (mPage.progressLayout != null) {
			mPage.progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据type关闭页面
	 * @param mPage
	 */
	public static void finishPage(OAuthV2Page mPage) {
		mPage.finishWithType();
	}


	/**
	 * 根据type关闭页面
	 */
	private void finishWithType() {
		// Clears the same WebView state as onCreate before closing, so this login's cache, form
		// data and history are dropped.
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();
		
		switch (finishType) {
		case 0:
			this.finish();
			break;
		// Case 2 falls through into case 1, so the result (resultCode 2 and an empty Intent) is
		// set and then the page finishes.
		case 2:
			setResult(OAuthV2Page.resultCode, new Intent());
		case 1:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 判断网络是否可行
	 * 
	 * @return
	 */
	public boolean network() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Any active network that reports itself available counts; no active network means false.
		return info != null && info.isAvailable();
	}

	
	public final static int requestCode = 1;
	/**
	 * The result code that finishWithType sets when finishType is 2.
	 */
	public final static int resultCode = 2;


	/**
	 * 响应Android默认的返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page without going through finishWithType, so no result is set; the
		// event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出提示
	 * @param mPage
	 * @param string
	 */
	public static void showPageToast(OAuthV2Page mPage, String string) {
		// Lets outside code show a short toast in this page's context.
		mPage.showToast(string);
	}
	
	/**
	 * 弹出提示
	 * @param messsage
	 */
	private void showToast(String messsage) {
		Toast.makeText(this, messsage,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(View v, int position, CommonFooterView tabHost) {
		switch (v.getId()) {
		// id of the back button in the footer
		case R.drawable.nav_back:
			this.finish();
			break;
		}
	}
}
