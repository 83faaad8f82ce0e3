package com.zenvomex.mooker.html;

import android.content.Context;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * WebView that tells its listener when a page starts loading (any loadUrl but a javascript: call)
 * and when that page's content is first drawn.
 */
public class LoadingWebView extends WebView {

	private OnViewShow onViewShow;
	private boolean loading = false;

	public LoadingWebView(Context context) {
		super(context);
	}

	public void setOnViewShowListener(OnViewShow onViewShow) {
		this.onViewShow = onViewShow;
	}

	@Override
	public void loadUrl(String url) {
		if (!url.startsWith("javascript:")) {
			loading = true;
			if (onViewShow != null) {
				onViewShow.onLoadStart();
			}
		}
		super.loadUrl(url);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (loading && getContentHeight() > 0) {
			loading = false;
			if (onViewShow != null) {
				onViewShow.onLoadFinished();
			}
		}
	}

	public interface OnViewShow {
		void onLoadStart();

		void onLoadFinished();
	}
}
