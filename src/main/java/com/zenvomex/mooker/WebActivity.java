/*
 * In-app browser for the URL passed in the "app_browser_url" extra. onCreate builds a toolbar of
 * close, back, forward, reload and scroll-to-top buttons. It enables JavaScript, zoom controls and
 * a wide viewport, loads the page, and attaches download, page and progress clients that receive
 * the activity and can reach its public fields, such as progressBar and the history buttons. The
 * hardware back key steps back through page history before it closes the activity.
 */
package com.zenvomex.mooker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.widget.style.ModelUtility;

import unnamed.WebDownloadListener;
import unnamed.ArticleWebViewClient;
import unnamed.WebProgressClient;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from CommonParam.DEBUG when the class is loaded and exposed through isDebugMode.
     */
    private static final boolean isDebug = CommonParam.DEBUG;
    WebView webView;
    public String url;
    public ProgressBar progressBar;
    ImageButton reloadButton;
    ImageButton scrollTopButton;
    public ImageButton goBackButton;
    public ImageButton goForwardButton;
    ImageButton backButton;

    private DownloadListener downloadListener = new WebDownloadListener(this);

    public static boolean isDebugMode() {
        return isDebug;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        Bundle extras = getIntent().getExtras();
        url = extras == null ? null : extras.getString("app_browser_url");
        // A missing or empty URL closes the activity at once; returning here skips all view and
        // WebView setup.
        if (url == null || url.length() == 0) {
            finish();
            return;
        }
        ModelUtility.checkBg(findViewById(R.id.tool_bar), R.drawable.bg_bottom, R.drawable.bg_bottom_night);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        ModelUtility.checkBg(backButton, R.drawable.btn_back, R.drawable.btn_back_night);
        goBackButton = (ImageButton) findViewById(R.id.btn_go_back);
        goBackButton.setOnClickListener(this);
        // Both history buttons start disabled because the WebView has no history yet.
        goBackButton.setEnabled(false);
        ModelUtility.checkBg(goBackButton, R.drawable.btn_go_back, R.drawable.btn_go_back_d);

        goForwardButton = (ImageButton) findViewById(R.id.btn_go_forward);
        goForwardButton.setOnClickListener(this);
        goForwardButton.setEnabled(false);
        ModelUtility.checkBg(goForwardButton, R.drawable.btn_go_forward, R.drawable.btn_go_forward_d);

        reloadButton = (ImageButton) findViewById(R.id.btn_refresh);
        reloadButton.setOnClickListener(this);
        ModelUtility.checkBg(reloadButton, R.drawable.btn_reload, R.drawable.btn_reload_night);

        scrollTopButton = (ImageButton) findViewById(R.id.btn_go_top);
        scrollTopButton.setOnClickListener(this);
        ModelUtility.checkBg(scrollTopButton, R.drawable.btn_go_top, R.drawable.btn_go_top_night);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings setting = webView.getSettings();

        // The SetJavaScriptEnabled lint warning for this call is suppressed on the method.
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        webView.loadUrl(url);
        webView.setDownloadListener(downloadListener);
        webView.setWebViewClient(new ArticleWebViewClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == goBackButton) {
            // Navigation is guarded by canGoBack and canGoForward, so a press with no history in
            // that direction does nothing.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == goForwardButton) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v == reloadButton) {
            webView.reload();
        } else if (v == scrollTopButton) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        // The back key is always consumed: it steps back in history when possible and then
        // disables the toolbar's back button, and otherwise finishes; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                goBackButton.setEnabled(false);
            } else {
                finish();
            }
            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
