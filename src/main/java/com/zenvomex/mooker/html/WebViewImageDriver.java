/*
 * Drives an article WebView that loads a local HTML template and fills its images through
 * JavaScript calls, one call at a time. loadData builds the body HTML and loads the template. The
 * page can reach the public getters, such as getArticleHtmlContent and the text and colour
 * getters, through the object registered under JS_INTERFACE_NAME. loadImage either queues a cached
 * file path at once or starts a download into a pooled ImageView with an ArticlePicLoadCallback.
 * Queued fills are sent singly: invokeJsFillPic raises waitingJsInvoke, onFillPicSuccess posts
 * jsInvokeFinishRunnable to the view's thread, and onJsInvokeFinished clears the flag and sends
 * the next. Failed positions are kept so that a click reloads them, while clicks on filled images
 * go to the listener.
 */
package com.zenvomex.mooker.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.article.ContentArticle;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ArticlePicLoadCallback;
import unnamed.ImageWebViewClient;
import unnamed.JsInvokeFinishRunnable;
import unnamed.LoadingViewShowListener;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewImageDriver {

    public static final String JS_INTERFACE_NAME = "mooker";
    public static final String ARTICLE_TEMPLE_HTML_PATH = "file:///android_asset/article/article_detail.html";
    public final static boolean DEBUG = CommonParam.DEBUG;
    /**
     * Guards the fill counter and the post in onFillPicSuccess.
     */
    public final static Object LOCK = new Object();
    public LoadingWebView webView;
    /**
     * Maps each image tag id (article id plus content position) to the ImageView that its download
     * targets.
     */
    public HashMap<Long, ImageView> imageViews = new HashMap<Long, ImageView>();
    /**
     * Pool of reusable ImageViews, capped at six entries by recycle.
     */
    private List<ImageView> recycledImageViews = new ArrayList<ImageView>();
    public ContentArticle article;
    public WebContentActionListener contentActionListener;
    private HtmlCreator htmlCreator;
    private String htmlContent;
    private WebViewClient webViewClient = new ImageWebViewClient(this);
    /**
     * Each entry is {Long tag id, String file path}. The queue is cleared on every loadData.
     */
    private final LinkedList<Object[]> jsInvokeQueue = new LinkedList<Object[]>();
    /**
     * True while a fillImage call awaits its success callback. While it is set, checkJsInvokeQuere
     * leaves entries queued.
     */
    private boolean waitingJsInvoke = false;

    Runnable jsInvokeFinishRunnable = new JsInvokeFinishRunnable(this);
    /**
     * Keyed by position, meaning tag id minus article id. A position in here makes the next click
     * reload the image instead of forwarding the click.
     */
    private final SparseArray<Integer> errorImgIds = new SparseArray<Integer>();
    /**
     * Positions whose fill succeeded; only clicks on these reach the listener.
     */
    private final SparseArray<Integer> fillPicIds = new SparseArray<Integer>();

    public int jsFillPicCount = 0;

    private LoadingWebView.OnViewShow viewShowListener = new LoadingViewShowListener(this);

    /**
     * A null view throws RuntimeException. JavaScript is enabled before this object is registered
     * as the page's interface, and the template is loaded later by loadData.
     */
    public WebViewImageDriver(LoadingWebView webView) {
        if (webView == null) {
            throw new RuntimeException("WebViewImageDriver webview can not be null");
        }
        htmlCreator = new HtmlCreator(webView.getContext());
        this.webView = webView;
        this.webView.setOnViewShowListener(viewShowListener);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        this.webView.setWebViewClient(webViewClient);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.setFocusable(false);

    }

    public void loadData(ContentArticle article) {
        if (article == null) {
            return;
        }
        this.article = article;
        htmlContent = htmlCreator.createHtmlBodyContent(article);
        // Drops fills still queued for the previous article, whose tag ids would not match the new
        // page.
        jsInvokeQueue.clear();
        webView.loadUrl(ARTICLE_TEMPLE_HTML_PATH);
    }

    public void setWebViewTextSize(String textSize) {
        invokeJsSetTextSize(textSize);
    }

    /**
     * Hands out the oldest pooled view first, and creates a new one only when the pool is empty.
     */
    private ImageView obtainImageView(Context context) {
        if (recycledImageViews.size() > 0) {
            return recycledImageViews.remove(0);
        } else {
            return new ImageView(context);
        }
    }

    /**
     * Views offered once six are pooled are not kept.
     */
    public final void recycle(ImageView iv) {
        if (recycledImageViews.size() < 6) {
            recycledImageViews.add(iv);
        }
    }

    /**
     * The cache lookup uses the web view's context, while the passed context is used only for a
     * new ImageView and the callback. A cache hit skips the download and goes straight to the fill
     * queue.
     */
    public final void loadImage(Context context, String url, long imgTagId) {
        AQuery aq = new AQuery(webView.getContext());
        File file = aq.getCachedFile(url);
        if (file != null) {
            addJsInvokeToQeuer(imgTagId, file.getAbsolutePath());
            return;
        }
        final ImageView iv = obtainImageView(context);
        ArticlePicLoadCallback callback = new ArticlePicLoadCallback(this, context, imgTagId);

        // Registered before the load starts, so the callback can find the view by tag id.
        imageViews.put(imgTagId, iv);
        ImageUtility.loadImage(iv, url, false, true, 10, 0, callback, false);
    }

    public void setWebContentActionListener(WebContentActionListener listener) {
        this.contentActionListener = listener;
    }

    public final void addJsInvokeToQeuer(long reqId, String filePath) {
        jsInvokeQueue.offer(new Object[]{reqId, filePath});
        checkJsInvokeQuere();
    }

    /**
     * Returns while a fill is in flight; the entry waits until onJsInvokeFinished drains the
     * queue.
     */
    public final void checkJsInvokeQuere() {
        if (waitingJsInvoke) {
            if (DEBUG) log("checkJsInvokeQuere and isWaitingJsInvoke:" + waitingJsInvoke + " queue size:" + jsInvokeQueue.size());
            return;
        }
        tryInvokeNextJavaScript();
    }

    /**
     * Polls until one entry with both an id and a path is sent, then stops. An entry with an id
     * but no path gets the default image and is recorded as an error, and polling goes on.
     * Example: with article id 1000, entry {1003, null} fills tag 1003 with the default image and
     * calls onImgError(3).
     */
    private void tryInvokeNextJavaScript() {
        if (DEBUG) log("poll--->tryInvokeNextJavaScript start");
        // Long.MIN_VALUE marks "no id read". It is reset for each entry so that a malformed entry
        // does not reuse the previous id.
        Long reqId = Long.MIN_VALUE;
        while (!jsInvokeQueue.isEmpty()) {
            String data = null;
            try {
                Object[] obj = jsInvokeQueue.poll();
                if (obj != null && obj.length == 2) {
                    reqId = (Long) obj[0];
                    data = (String) obj[1];
                }
            } catch (Exception e) {

            }
            if (DEBUG) log("poll-------> poll data path:" + data + " reqId:" + reqId + " queue size:" + jsInvokeQueue.size());
            if (data != null && reqId != Long.MIN_VALUE) {
                invokeJsFillPic((long) reqId, data);
                break;
            } else {
                if (reqId != Long.MIN_VALUE) {
                    invokeJsFillPic((long) reqId, "file:///android_asset/article/default_in_webview.png");
                    onImgError((int) (reqId - article.getId()));
                }

            }
            reqId = Long.MIN_VALUE;
        }
        if (DEBUG) log("poll--->tryInvokeNextJavaScript end");
    }

    public void onJsInvokeFinished() {
        waitingJsInvoke = false;
        tryInvokeNextJavaScript();
    }

    private void invokeJsFillPic(long imgTagId, String path) {
        waitingJsInvoke = true;
        // %s on a long gives its decimal form, as in fillImage("1003","/path/x.jpg").
        String url = String.format("javascript:fillImage(\"%s\",\"%s\")", imgTagId, path);
        webView.loadUrl(url);
        if (DEBUG) log("start invoke:" + url);
    }

    private void invokeJsSetTextSize(String textSize) {
        if (textSize == null || textSize.length() <= 0) {
            return;
        }
        String url = String.format("javascript:setTextSize(\"%s\")", textSize);
        webView.loadUrl(url);
        if (DEBUG) log("start invoke:" + url);
    }

    /**
     * Builds the tag id the same way loadImage callers do, as article id plus position.
     */
    private void showLoadingImg(long articleId, int position) {
        invokeJsFillPic(articleId + position, "file:///android_asset/article/loading.gif");
    }

    public String getTextSize() {
        int textSize = SettingPreferenceUtil.getTextSize(webView.getContext());
        // A stored size of 16 yields "16px".
        return textSize + "px";
    }

    public String getTextColor() {
        // The skin state picks one of two text colours; the background getter below picks in the
        // same way.
        return SettingPreferenceUtil.getSkinState(webView.getContext()) ? "#bfbfbf" : "#4b4b4b";
    }

    public String getBackgroudColor() {
        return SettingPreferenceUtil.getSkinState(webView.getContext()) ? "#0b0c10" : "#ffffff";
    }

    public String getArticleHtmlContent() {
        return htmlContent;
    }

    /**
     * For an error position that is still image content, this shows the loading gif, reloads with
     * tag id article.getId()+position, and removes the error mark, so a click during the reload is
     * forwarded only once the fill succeeds. A position that is neither in the error set nor
     * filled is ignored.
     */
    public void onImageClick(long articleId, int position) {
        if (DEBUG) log("articleId:" + articleId + "  position:" + position);
        Integer errorImgId = errorImgIds.get(position);
        if (errorImgId != null) {
            if (article != null && article.isImageType(position)) {
                showLoadingImg(articleId, position);
                String url = article.getContentByPosition(position);
                long imgId = article.getId() + position;
                loadImage(webView.getContext(), url, imgId);
                errorImgIds.remove(position);
                if (DEBUG) {
                    log("ignore pic click and start reload error pic...");
                }
            }
        } else {
            if (fillPicIds.get(position) != null && this.contentActionListener != null) {
                contentActionListener.onImageClick(articleId, position);
            }
        }
    }

    /**
     * The counter and the post run under LOCK. The position is then derived from the tag id:
     * "1003" with article id 1000 gives 3. A non-numeric tagId throws NumberFormatException.
     */
    public void onFillPicSuccess(String tagId) {
        synchronized (LOCK) {
            if (DEBUG) log("onFillPicSuccess Thread id:" + Thread.currentThread().getId() + "  jsFillPicCount:" + ++jsFillPicCount);
            webView.post(jsInvokeFinishRunnable);
        }
        int pos = (int) (Long.parseLong(tagId) - article.getId());
        fillPicIds.put(pos, pos);
    }

    /**
     * The caller shown passes a position (tag id minus article id), which matches the keys
     * onImageClick reads.
     */
    public void onImgError(int imgTagId) {
        if (DEBUG) log("onImgError Thread id:" + Thread.currentThread().getId() + " imgTagId:" + imgTagId);
        errorImgIds.put(imgTagId, imgTagId);

    }

    void log(String msg) {
        String msgInfo = "-->" + msg;
        Log.d("WebViewImageDriver", msgInfo);
    }

    /**
     * Callbacks by which the host learns about image clicks, link clicks and page load start and
     * finish.
     */
    public interface WebContentActionListener {
        void onImageClick(long articleId, int position);

        void onHrefClick(String url);

        void onPageLoadStart(WebView webview);

        void onPageLoadFinished(WebView webview);
    }
}
