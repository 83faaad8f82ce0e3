package com.zenvomex.mooker.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvomex.mooker.R;

import unnamed.WebRefreshListener;
import unnamed.WebChromeHandler;

/**
 * WebView with pull-to-refresh. Every constructor installs the same refresh listener and chrome
 * client.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    private final PullToRefreshBase.OnRefreshListener refreshListener;
    private final WebChromeClient chromeClient;

    {
        refreshListener = new WebRefreshListener(this);
        chromeClient = new WebChromeHandler(this);
    }

    public PullToRefreshWebView(Context context) {
        super(context);
        setOnRefreshListener(this.refreshListener);
        mRefreshableView.setWebChromeClient(this.chromeClient);
    }

    public PullToRefreshWebView(Context context, int mode) {
        super(context, mode);
        setOnRefreshListener(this.refreshListener);
        mRefreshableView.setWebChromeClient(this.chromeClient);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this.refreshListener);
        mRefreshableView.setWebChromeClient(this.chromeClient);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context, attrs);
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull down is allowed only when the page is at its very top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Ready once the scroll reaches the scaled content height minus the view height. For example,
        // content 2000 with height 800 is ready at scrollY 1200 or more. Content shorter than the
        // view makes the bound negative, so it is always ready.
        return mRefreshableView.getScrollY() >= ((int) Math.floor(mRefreshableView.getContentHeight()
                * mRefreshableView.getScale()) - mRefreshableView.getHeight());
    }
}
