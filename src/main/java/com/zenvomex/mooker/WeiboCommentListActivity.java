/*
 * Shows the comments on one post, which arrives as the "detail" extra, for the platform given by
 * the "type" extra: 0 sends requests through XWeibo and 1 through QWeibo. onCreate sets up the
 * footer and a pull-to-refresh list whose adapter is built on the shared comments list, then
 * requests the first page. Paging uses the last loaded comment as its cursor: its id on platform
 * 0, and its timestamp in seconds on platform 1. Static accessors and helpers let the refresh,
 * load-more and request callback classes read this activity's state, switch load-more on or off,
 * and report errors.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvomex.mooker.weibo.Comment;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.weibo.tencent.QWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeiboCommentCallback;
import unnamed.WeiboCommentLoadMoreListener;
import unnamed.WeiboCommentRefreshListener;
import unnamed.CommentAppendCallback;
import unnamed.CommentRefreshXCallback;
import unnamed.CommentRefreshQCallback;
import unnamed.CommentListAdapter;

/**
 * 微博评论列表
 */
public class WeiboCommentListActivity extends BaseActivity implements
		CommonFooterView.OnNavClickListener {

	/**
	 * Platform code read from the "type" extra. Only 0 and 1 have branches in loadComments and
	 * loadMoreComments, so any other value loads nothing.
	 */
	private int commentType;
	private PullToRefreshListView listView;
	/**
	 * The adapter is built on this same list instance, so changes made through getComments reach
	 * what the adapter holds.
	 */
	private List<Comment> comments;
	private CommentListAdapter adapter;
	private WeiboJSON detail;

	/**
	 * These static accessors expose private state to the listener and callback classes, which are
	 * constructed with this activity.
	 */
	public static int getCommentType(WeiboCommentListActivity activity) {
		return activity.commentType;
	}

	public static PullToRefreshListView getListView(
			WeiboCommentListActivity activity) {
		return activity.listView;
	}

	public static List<Comment> getComments(WeiboCommentListActivity activity) {
		return activity.comments;
	}

	public static CommentListAdapter getAdapter(
			WeiboCommentListActivity activity) {
		return activity.adapter;
	}

	public static WeiboJSON getDetail(WeiboCommentListActivity activity) {
		return activity.detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_comment_list);
		CommonFooterView footerView = (CommonFooterView) findViewById(R.id.footer_view);
		footerView.addFromLeft(R.drawable.global_menu_back_selector);
		footerView.addFromRight(R.drawable.global_menu_reply_selector);
		footerView.addFromRight(R.drawable.global_menu_upward_selector);
		footerView.setOnNavClickListener(this);
		ModelUtility.checkBg(findViewById(R.id.root_view));
		commentType = getIntent().getIntExtra("type", Weibo.DEFAULT);
		// Both load paths call detail.getId(), so the starting intent must carry "detail" or the
		// first load throws.
		detail = (WeiboJSON) getIntent().getSerializableExtra("detail");
		listView = (PullToRefreshListView) findViewById(R.id.index_list);
		listView.addTitleView(getApplicationContext(), getResources()
				.getString(R.string.title_comment_list));
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
		comments = new ArrayList<Comment>();
		adapter = new CommentListAdapter(this, this, comments);
		listView.getRefreshableView().setAdapter(adapter);
		// The first page is requested directly, and setRefreshingAuto then puts the list into its
		// refreshing state.
		loadComments();
		listView.setRefreshingAuto(this);
	}

	@Override
	public void onItemClick(View v, int position, CommonFooterView footerView) {
		switch (v.getId()) {
		case R.drawable.global_menu_back_selector:
			finish();
			break;
		case R.drawable.global_menu_reply_selector:
			// The compose screen receives commit 10, which it handles as its comment action, plus
			// the same platform and post.
			Intent i = new Intent(this, WeiboCommitActivity.class);
			i.putExtra("type", commentType);
			i.putExtra("commit", 10);
			i.putExtra("detail", detail);
			startActivity(i);
			break;
		case R.drawable.global_menu_upward_selector:
			// Scrolling to the top is skipped while a refresh is running. With an empty adapter
			// there is no row 0 to select, so only a relayout is requested.
			if (!listView.isRefreshing()) {
				ListView listView = this.listView.getRefreshableView();
				if (listView != null) {
					ListAdapter adapter = listView.getAdapter();
					if (adapter != null && adapter.getCount() > 0) {
						listView.setSelection(0);
					} else {
						listView.requestLayout();
					}
				}
			}
			break;
		}
	}

	private PullToRefreshBase.OnRefreshListener refreshListener = new WeiboCommentRefreshListener(
			this);

	private PullToRefreshBase.OnLoadMoreListener loadMoreListener = new WeiboCommentLoadMoreListener(
			this);

	/**
	 * 加载更多评论
	 */
	public static void loadMoreComments(WeiboCommentListActivity activity) {
		switch (activity.commentType) {
		case 0: {
			WeiboCommentCallback requestCallback = new WeiboCommentCallback(
					activity);
			// More can be loaded only after at least one comment exists, because the cursor comes
			// from the last one. With 21 comments loaded, the cursor is comments.get(20).getId().
			if (activity.comments != null && activity.comments.size() > 0) {
				XWeibo.getInstance().get4Comments(activity.getApplicationContext(),
						String.valueOf(activity.detail.getId()), activity.comments
								.get(activity.comments.size() - 1).getId(),
						22, requestCallback);
			}
		}
			break;
		case 1: {
			if (activity.comments != null && activity.comments.size() > 0) {
				CommentAppendCallback requestCallback = new CommentAppendCallback(
						activity);
				if (activity.comments != null && activity.comments.size() > 0) {
					// The cursor is the last comment's timestamp divided by 1000, so 123456
					// becomes "123".
					QWeibo.getInstance().get4Comments(activity,
							String.valueOf(activity.detail.getId()), 1, String.valueOf(
									activity.comments.get(activity.comments.size() - 1)
											.getTimestamp() / 1000L),
									21, requestCallback);
				}
			}
		}
			break;
		}
	}

	public static void applyLoadMoreState(WeiboCommentListActivity activity,
			int sum) {
		// A batch smaller than 21, the page size loadComments asks for, is taken as the end. For
		// example, sum 15 disables load-more and sum 21 keeps it on.
		if (sum < 21) {
			activity.listView.setLoadMoreEnable(false);
		} else {
			activity.listView.setLoadMoreEnable(true);
		}
	}

	public static void refreshComments(WeiboCommentListActivity activity) {
		activity.loadComments();
	}

	/**
	 * 加载评论
	 */
	private void loadComments() {
		// Platform 0 passes Weibo.DEFAULT as its cursor, and platform 1 passes 0 and "0", so each
		// starts from the first page.
		switch (commentType) {
		case 0: {
			CommentRefreshXCallback requestCallback = new CommentRefreshXCallback(
					this);
			XWeibo.getInstance().get4Comments(getApplicationContext(),
					String.valueOf(detail.getId()), Weibo.DEFAULT,
					21, requestCallback);
		}
			break;
		case 1: {
			CommentRefreshQCallback requestCallback = new CommentRefreshQCallback(
					this);
			QWeibo.getInstance().get4Comments(this,
					String.valueOf(detail.getId()), 0, String.valueOf(0),
					21, requestCallback);
		}
			break;
		}
	}

	public static void onXWeiboLoadError(WeiboCommentListActivity activity,
			int code) {
		// Code -5 clears the stored id for platform 0 before the auth-error toast. Any other code
		// shows the generic failure.
		if (code == -5) {
			WeiboIDFactory.clear(activity, 0);
			activity.showToast(R.string.toast_message_oauth_error);
		} else {
			activity.showToast(R.string.fail_message);
		}
	}

	public static void onQWeiboLoadError(WeiboCommentListActivity activity,
			int code) {
		// The same handling for platform 1, where the code is -6.
		if (code == -6) {
			WeiboIDFactory.clear(activity, 1);
			activity.showToast(R.string.toast_message_oauth_error);
		} else {
			activity.showToast(R.string.fail_message);
		}
	}

	private void showToast(int id) {
		Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT)
				.show();
	}

	public static void showToastFor(WeiboCommentListActivity activity, int id) {
		activity.showToast(id);
	}
}
