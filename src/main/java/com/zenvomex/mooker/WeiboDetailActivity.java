/*
 * Shows a swipeable set of timeline entries passed in through the intent, starting at a given
 * index. A footer goes back, opens the commit screen for the entry now on screen, or scrolls that
 * page to its top. The entry list and type are read from the intent once in onCreate and kept in
 * fields that the listener and download callback reach through static accessors. openMedia opens a
 * GIF from the image cache, downloading it first if it is absent, and sends any other image URL to
 * the gallery screen.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.adapter.WeiboDetailAdapter;
import com.zenvomex.mooker.adapter.WeiboDetailAdapter.WeiboDetailListener;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.pageview.MultiPageView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.WeiboDetailListenerImpl;
import unnamed.ImageDownloadCallback;

public class WeiboDetailActivity extends BaseActivity implements CommonFooterView.OnNavClickListener {
	private int type;
	private List<WeiboJSON> details;
	private MultiPageView pager;
	private WeiboDetailAdapter adapter;
	private WeiboDetailAdapter.WeiboDetailListener listener = new WeiboDetailListenerImpl(
			WeiboDetailActivity.this);
	private int currentIndex;

	// Accessors used by the listener and download callback classes.
	public static int getType(WeiboDetailActivity activity) {
		return activity.type;
	}

	public static List getDetails(WeiboDetailActivity activity) {
		return activity.details;
	}

	public static MultiPageView getPager(WeiboDetailActivity activity) {
		return activity.pager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detail_weibo);
		// Defaults to -9527 when absent. The value is forwarded unchanged to WeiboCommitActivity
		// and WeiboCommentListActivity.
		type = this.getIntent().getIntExtra("type", Weibo.DEFAULT);
		// The "detail" extra must be a serializable List of WeiboJSON. This same list backs the
		// adapter, and the footer actions index into it by pager position.
		details = (List<WeiboJSON>) this.getIntent().getExtras()
				.getSerializable("detail");

		currentIndex = this.getIntent().getIntExtra("current_index", 0);
		
		CommonFooterView footer = (CommonFooterView) findViewById(R.id.footer);
		footer.addFromLeft(R.drawable.page_left_back);
		footer.addFromRight(R.drawable.page_right_share);
		footer.addFromRight(R.drawable.page_right_subscribe);
		footer.addFromRight(R.drawable.page_right_top);
		footer.setOnNavClickListener(this);

		pager = (MultiPageView) this.findViewById(R.id.pager);

		adapter = new WeiboDetailAdapter(this, 1, details);
		pager.setAdapter(adapter);
		// Start page chosen after the adapter is attached; a missing current_index gives 0, the
		// first entry.
		pager.setCurrentItem(currentIndex);
		adapter.setListener(listener);

		View rootView = findViewById(R.id.content);
		ModelUtility.checkBg(rootView);

	}

	public static void showGif(WeiboDetailActivity activity, String fullPath) {
		activity.showGif(fullPath);
	}

	private void showGif(String fullPath) {
		Intent intent = new Intent(WeiboDetailActivity.this,
				ViewGifActivity.class);
		intent.putExtra("app_gif_path", fullPath);
		WeiboDetailActivity.this.startActivity(intent);
	}

	public static void openMedia(WeiboDetailActivity activity, String url) {
		if (!TextUtils.isEmpty(url)) {
			// The suffix is everything after the last dot and is compared ignoring case. For
			// example, a URL ending in "/img/abc.GIF" gives "GIF", so it takes the GIF path. A URL
			// with no dot yields the whole URL as its suffix.
			String suffix = url.substring(url.lastIndexOf(".") + 1);
			if (suffix.compareToIgnoreCase("gif") == 0) {
				AQuery aq = new AQuery(activity);
				File cachedir = AQUtility.getCacheDir(activity);
				// The cache file is named after the last path segment, so "/img/abc.GIF" maps to
				// "abc.GIF" in the AQuery cache directory; the same File is the download target,
				// so a later call finds it.
				File cached = new File(cachedir, url.substring(
						url.lastIndexOf("/") + 1, url.length()));
				if (cached.exists()) {
					activity.showGif(cached.getAbsolutePath());
				} else {
					ImageDownloadCallback callBack = new ImageDownloadCallback(
							activity);
					aq.download(url, cached, callBack);
				}
			} else {
				// Any non-GIF URL opens the gallery with a one-element list, shown from index 0.
				ArrayList<String> urllist = new ArrayList<String>();
				urllist.add(url);
				Intent itnt = new Intent(activity,
						ScaleGalleryActivity.class);
				itnt.putStringArrayListExtra("app_image_url_list",
						urllist);
				itnt.putExtra("app_image_list_index", 0);
				activity.startActivity(itnt);
			}
		}
	}

	@Override
	public void onItemClick(View view, int index, CommonFooterView footer) {
		// The cases use the same drawable resources that onCreate registered on the footer.
		switch(view.getId()){
		case R.drawable.page_left_back:
			this.finish();
			break;
		case R.drawable.page_right_share:
			Intent shareIntent = new Intent(this,	WeiboCommitActivity.class);
			shareIntent.putExtra("type", type);
			shareIntent.putExtra("commit", 10);
			// Sends the entry shown now, which may differ from current_index after swiping; the
			// two commit buttons differ only in their commit value, 10 or 11.
			shareIntent.putExtra("detail", details.get(pager.getCurrentItem()));
			this.startActivity(shareIntent);
			break;
		case R.drawable.page_right_subscribe:
			Intent commentIntent = new Intent(this,	WeiboCommitActivity.class);
			commentIntent.putExtra("type", type);
			commentIntent.putExtra("commit", 11);
			commentIntent.putExtra("detail", details.get(pager.getCurrentItem()));
			this.startActivity(commentIntent);
			break;
		case R.drawable.page_right_top:
			// The cast requires every pager page to be a ScrollView.
			ScrollView scrollView = (ScrollView)pager.getCurrentPage();
			scrollView.scrollTo(0, 0);
			break;
		default:
			break;
		}
	}

}
