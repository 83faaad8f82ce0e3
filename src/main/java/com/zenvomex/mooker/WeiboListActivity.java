/*
 * Lists timeline entries of type 0 or 1 in a pull-to-refresh list, fed first from rows cached in
 * MookerDB.WEIBO and then from the network. onCreate builds the footer and adapter and calls
 * loadWeibos, which fills the shared weibos list and requests newer entries when the cache is
 * stale or empty. Pull-to-refresh fetches newer entries and load-more fetches older ones through
 * callback classes. Those callbacks reach back through the static accessors, saveWeibos,
 * refreshLoadMoreState and the error handlers. The adapter holds the same list object as the
 * activity, so changing it and calling notifyDataSetChanged redraws the rows. finish reports
 * RESULT_OK only after a subscription was added here.
 */
package com.zenvomex.mooker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.provider.MookerDB.WEIBO;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.weibo.Weibo;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.weibo.sina.XWeibo;
import com.zenvomex.mooker.weibo.tencent.QWeibo;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView.TOAST_TYPE;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimelineNewerQCallback;
import unnamed.TimelineOlderQCallback;
import unnamed.TimelineNewerXCallback;
import unnamed.WeiboListCallBack;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.weibo.JsonResolver;
import unnamed.WeiboItemClickListener;

public class WeiboListActivity extends BaseActivity implements CommonFooterView.OnNavClickListener,
		PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener {
	private PullToRefreshListView listView;
	private List<WeiboJSON> weibos;
	private WeiboListActivity.WeiboAdapter adapter;
	private int type = Weibo.DEFAULT;
	private int sourceId;
	private Source source;
	/**
	 * When true the subscribe button is not shown; it is also forced true when no Source extra is
	 * present.
	 */
	private boolean subscribeOnly = false;
	/**
	 * Set by a successful subscribe; finish turns it into RESULT_OK.
	 */
	private boolean sourceChanged = false;
	private CommonFooterView footer;
	private Context context;

	// Accessors used by the adapter and timeline callback classes.
	public static PullToRefreshListView getListView(WeiboListActivity activity) {
		return activity.listView;
	}

	public static List getWeibos(WeiboListActivity activity) {
		return activity.weibos;
	}

	public static int getType(WeiboListActivity activity) {
		return activity.type;
	}

	public static int getSourceId(WeiboListActivity activity) {
		return activity.sourceId;
	}

	public static WeiboListActivity.WeiboAdapter getAdapter(WeiboListActivity activity) {
		return activity.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_list);

		subscribeOnly = this.getIntent().getBooleanExtra(
				"app_source_subscibe", false);
		source = (Source) this.getIntent().getParcelableExtra(
				"app_source");

		if (source == null) {
			subscribeOnly = true;
		}

		footer = (CommonFooterView) findViewById(R.id.footer);
		footer.addFromLeft(R.drawable.page_left_back);
		if (!subscribeOnly) {
			footer.addFromRight(R.drawable.page_right_subscribe2);
		}
		footer.addFromRight(R.drawable.page_right_share);
		footer.addFromRight(R.drawable.page_right_top);
		footer.setOnNavClickListener(this);

		context = this;
		listView = (PullToRefreshListView) findViewById(R.id.list);

		type = this.getIntent().getIntExtra("type",
				Weibo.DEFAULT);
		sourceId = this.getIntent().getIntExtra(
				"app_source_id", -1);
		// Type 0 and 1 pick the two title strings; any other value except Weibo.DEFAULT adds no
		// title.
		switch (type) {
		case 0:
			listView.addTitleView(context, getResources().getString(R.string.str_action_bar_weibo_x));
			break;
		case 1:
			listView.addTitleView(context, getResources().getString(R.string.str_action_bar_weibo_q));
			break;
		case Weibo.DEFAULT:
			this.finish();
			break;
		}
		// Without a valid type the activity finishes, but setup still goes on.
		if (type != Weibo.DEFAULT) {
			long lastTime = ArticleProvider.getInstance().getLastUpdateTime(this,
					ArticleProvider.category_channel, sourceId);
			// 0 is treated as "never updated", so no refresh time is shown.
			if (lastTime != 0L) {
				listView.setRefreshTime(lastTime);
			}
		}
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);

		weibos = new ArrayList<WeiboJSON>();

		// The adapter gets this very list instance, so later additions to weibos show up after
		// notifyDataSetChanged.
		adapter = new WeiboListActivity.WeiboAdapter(this, context, weibos);
		listView.getRefreshableView().setAdapter(adapter);

		ModelUtility.checkBg(findViewById(R.id.content));

		loadWeibos();
	}

	private void loadWeibos() {
		ContentResolver resolver = getContentResolver();
		List<WeiboJSON> cached = new ArrayList<WeiboJSON>();
		// Each cached row of this type becomes one entry; column 23 holds the id of an embedded
		// source entry, 0 meaning none.
		Cursor cursor = MookerDB.WEIBO.read(resolver, type);
		if (cursor.moveToFirst()) {
			if (cursor.getCount() > 0) {
				do {
					WeiboJSON weiboJSON = parseWeibo(cursor);
					// This local sourceId shadows the field only inside the loop; the
					// getLastUpdateTime call after the loop still uses the field.
					long sourceId = cursor.getLong(23);
					if (sourceId != 0L) {
						// A second query by type and id fetches the embedded entry; if it is
						// absent the entry stays without a source and includeSource remains unset.
						Cursor srcCursor = MookerDB.WEIBO.read(
								getContentResolver(), type, sourceId);
						if (srcCursor.moveToFirst()) {
							weiboJSON.setWeiboJSON(parseWeibo(srcCursor));
							weiboJSON.setIncludeSource(true);
						}
						srcCursor.close();
					}
					cached.add(weiboJSON);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		weibos.addAll(cached);
		adapter.notifyDataSetChanged();

		long lastTime = ArticleProvider.getInstance().getLastUpdateTime(this,
				ArticleProvider.category_channel, sourceId);
		long now = System.currentTimeMillis();

		// Refresh when the cache is older than 30 minutes or empty.
		if ((now - lastTime) > 1800000L) {
			requestTimeline();
			listView.setRefreshingAuto(this);
		} else if (weibos.size() <= 0) {
			requestTimeline();
			listView.setRefreshingAuto(this);
		}
		// Based on the cached count, not the final list size; the fetch callbacks can update this
		// later through refreshLoadMoreState.
		updateLoadMoreState(cached.size());
	}

	/**
	 * Replaces the whole cache for this type. Each entry is written with degree 0, and its
	 * embedded source entry, if any, with degree 1, so loadWeibos can find the source again by id.
	 */
	public static void saveWeibos(WeiboListActivity activity,
			List<WeiboJSON> result) {
		MookerDB.WEIBO.delAll(activity.getContentResolver(), activity.type);
		for (int i = 0; i < result.size(); i++) {
			WeiboJSON job = result.get(i);
			activity.saveWeibo(job, 0);
			if (job.getWeiboJSON() != null) {
				WeiboJSON jsrc = job.getWeiboJSON();
				activity.saveWeibo(jsrc, 1);
			}
		}
	}

	/**
	 * Column indexes must match the order used by MookerDB.WEIBO.add. Image fields are read only
	 * when column 12 is 1; otherwise they keep WeiboJSON's defaults.
	 */
	private static WeiboJSON parseWeibo(Cursor cursor) {
		WeiboJSON weiboJSON = new WeiboJSON();
		weiboJSON.setId(cursor.getLong(2));
		weiboJSON.setTimestamp(cursor.getLong(4));
		weiboJSON.setText(cursor.getString(5));
		weiboJSON.setFrom(cursor.getString(6));
		weiboJSON.setName(cursor.getString(7));
		weiboJSON.setHeadLink(cursor.getString(8));
		weiboJSON.setNick(cursor.getString(9));
		weiboJSON.setRepostCount(cursor.getInt(10));
		weiboJSON.setCommentCount(cursor.getInt(11));
		if (cursor.getInt(12) == 1) {
			weiboJSON.setIncludeImage(true);
			weiboJSON.setImageThum(cursor.getString(13));
			weiboJSON.setImageOrig(cursor.getString(14));
		}
		return weiboJSON;
	}

	/**
	 * Image fields are stored only when includeImage is set, as 1 plus both URLs; otherwise 0 and
	 * nulls. The embedded entry's id is stored, or 0 when there is none, which matches the 0 check
	 * in loadWeibos.
	 */
	private void saveWeibo(WeiboJSON json, int degree) {
		long weiboJSONId = 0L;
		int includeImage = 0;
		String imageThum = null;
		String imageOrig = null;
		if (json.getIncludeImage()) {
			includeImage = 1;
			imageThum = json.getImageThum();
			imageOrig = json.getImageOrig();
		}
		if (json.getWeiboJSON() != null) {
			weiboJSONId = json.getWeiboJSON().getId();
		}
		MookerDB.WEIBO.add(getContentResolver(), type, json.getId(),
				json.getTimestamp(), json.getText(), json.getFrom(),
				json.getName(), json.getHeadLink(), json.getNick(),
				json.getRepostCount(), json.getCommentCount(),
				includeImage, imageThum, imageOrig, weiboJSONId, degree);
	}

	/**
	 * Asks for up to 21 newer entries, anchored at the first list entry. Type 0 sends that entry's
	 * id, or 0 when the list is empty. Type 1 sends idType 2 with the timestamp divided by 1000,
	 * so 123456789 becomes "123456". When the list is empty it sends idType 0 and "0".
	 */
	private void requestTimeline() {
		if (type == 0) {
			TimelineNewerXCallback callBack = new TimelineNewerXCallback(this);
			long weiboId = 0L;
			if (weibos.size() > 0) {
				weiboId = weibos.get(0).getId();
			}
			XWeibo.getInstance().get4Timeline(context, Weibo.DEFAULT, weiboId,
					21, callBack);
		} else if (1 == type) {
			TimelineNewerQCallback callBack = new TimelineNewerQCallback(this);
			int idType = 0;
			long weiboId = 0l;
			if (weibos.size() != 0) {
				idType = 2;
				weiboId = weibos.get(0).getTimestamp() / 1000;
			}
			QWeibo.getInstance().get4Timeline(context, idType,
					String.valueOf(weiboId), 21, callBack);
		}
	}

	/**
	 * Error -5 clears the stored type-0 ID and reports an expired token; any other code shows the
	 * network toast on the list.
	 */
	public static void onXWeiboError(WeiboListActivity activity,
			int errorCode) {
		if (errorCode == -5) {
			WeiboIDFactory.clear(activity, 0);
			activity.showToast(R.string.str_token_expired);
		} else {
			activity.listView.toast(activity,
					PullToRefreshListView.TOAST_TYPE.LIST_NETWORK_BAD);
		}
	}

	/**
	 * Same as onXWeiboError, but for type 1 with error -6.
	 */
	public static void onQWeiboError(WeiboListActivity activity,
			int errorCode) {
		if (errorCode == -6) {
			WeiboIDFactory.clear(activity, 1);
			activity.showToast(R.string.str_token_expired);
		} else {
			activity.listView.toast(activity,
					PullToRefreshListView.TOAST_TYPE.LIST_NETWORK_BAD);
		}
	}

	public static void showEmptyHint(WeiboListActivity activity) {
		activity.showToast(R.string.str_empty_page_list_hint);
	}

	private void showToast(int res) {
		Toast.makeText(this, this.getResources().getString(res),
				Toast.LENGTH_SHORT).show();
	}

	public static void refreshLoadMoreState(WeiboListActivity activity,
			int length) {
		activity.updateLoadMoreState(length);
	}

	/**
	 * 21 is the page size requested, so a short page means nothing older is expected. For example,
	 * 20 cached rows disable load-more, while 21 enable it.
	 */
	private void updateLoadMoreState(int size) {
		if (size < 21) {
			listView.setLoadMoreEnable(false);
		} else {
			listView.setLoadMoreEnable(true);
		}
	}

	@Override
	public void onItemClick(View view, int index, CommonFooterView footer) {
		switch(view.getId()){
		case R.drawable.page_left_back:
			this.finish();
			break;
		case R.drawable.page_right_share:
			Intent shareIntent = new Intent(this,	WeiboCommitActivity.class);
			shareIntent.putExtra("type", type);
			shareIntent.putExtra("commit", 12);
			this.startActivity(shareIntent);
			break;
		// Adds the Source to the subscription table only once, then hides the button whether or
		// not anything was added.
		case R.drawable.page_right_subscribe2:
			if (!subscribeOnly && source != null) {
				MookerDB.addSourceId(
						getContentResolver(),
						source.getSourceId(),
						source.getCatalogId(),
						source.getType(),
						Utils.boolToInt(source.isAd()),
						source.getName(),
						source.getIcon());
				android.widget.Toast.makeText(
						this,
						R.string.str_edit_source_subscribe_successful,
						android.widget.Toast.LENGTH_SHORT).show();
				
				subscribeOnly = true;
				sourceChanged = true;
			}
			this.footer.changeNavChildVisiable(R.drawable.page_right_subscribe2,false);
			break;
		case R.drawable.page_right_top:
			// Ignored while a refresh runs. With rows present it jumps to row 0; with none it only
			// requests a layout pass.
			if (!listView.isRefreshing()) {
				ListView listView1 = this.listView.getRefreshableView();
				if (listView1 != null) {
					ListAdapter adt = listView1.getAdapter();
					if (adt != null && adt.getCount() > 0) {
						listView1.setSelection(0);
					} else {
						listView1.requestLayout();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		requestTimeline();
	}

	/**
	 * Fetches entries older than the last list entry and does nothing on an empty list. Type 0
	 * passes that entry's id as the first id argument with a count of 22. Type 1 passes idType 1
	 * with the entry's timestamp divided by 1000 and a count of 21.
	 */
	@Override
	public void onLoadMore() {
		if (type == 0) {
			WeiboListCallBack callBack = new WeiboListCallBack(this);
			if (weibos.size() > 0) {
				XWeibo.getInstance().get4Timeline(context,
						weibos.get(weibos.size() - 1).getId(), Weibo.DEFAULT,
						22, callBack);
			}
		} else if (1 == type) {
			TimelineOlderQCallback callBack = new TimelineOlderQCallback(this);
			if (weibos.size() > 0) {
				QWeibo.getInstance().get4Timeline(context,
						1,
						String.valueOf(weibos.get(weibos.size() - 1)
								.getTimestamp() / 1000),
						21, callBack);
			}
		}
	}
	
	/**
	 * The result tells the caller whether a subscription was added on this screen.
	 */
	@Override
	public void finish() {
		if(sourceChanged){
			this.setResult(RESULT_OK);
		}else{
			this.setResult(RESULT_CANCELED);
		}
		super.finish();
	}

	/**
	 * Binds each WeiboJSON in the shared list to a list_item_weibo row. It sets author, relative
	 * time, text, origin, avatar and optional thumbnail, and an optional quoted source block with
	 * its own thumbnail.
	 */
	public static class WeiboAdapter extends BaseAdapter {
		final WeiboListActivity activity;
		private Context context;
		private List<WeiboJSON> weibos;

		// Accessors used by the item click listener.
		public static WeiboListActivity getActivity(WeiboListActivity.WeiboAdapter adapter) {
			return adapter.activity;
		}

		public static List getWeibos(WeiboListActivity.WeiboAdapter adapter) {
			return adapter.weibos;
		}

		public WeiboAdapter(WeiboListActivity activity, Context context, List list) {
			super();
			this.activity = activity;
			this.context = context;
			this.weibos = list;
		}

		@Override
		public int getCount() {
			return weibos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entry; code that needs the entry reads
			// the list directly.
			return position;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			WeiboListActivity.WeiboAdapter.ViewHolder holder = null;
			// A new row inflates the layout and applies fonts and day/night colours once, then
			// keeps its views in a ViewHolder tag. A recycled row resets its three images to
			// placeholders, so the previous entry's pictures are not shown while new ones load.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.list_item_weibo,
						null);
				holder = new WeiboListActivity.WeiboAdapter.ViewHolder(this);
				holder.source_layout = (LinearLayout) view.findViewById(R.id.source_layout);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.text = (TextView) view.findViewById(R.id.text);
				holder.source_text = (TextView) view.findViewById(R.id.source_text);
				holder.from = (TextView) view.findViewById(R.id.from);
				holder.head = (ImageView) view.findViewById(R.id.head);
				holder.thumb = (ImageView) view.findViewById(R.id.thumb);
				holder.thumb_orig = (ImageView) view.findViewById(R.id.thumb1);
				holder.layout = (RelativeLayout) view.findViewById(R.id.content);
				holder.imageView = (ImageView) view.findViewById(R.id.imageView1);

				Fonts.defaultFont(holder.title);
				Fonts.defaultFont(holder.time);
				Fonts.defaultFont(holder.text);
				Fonts.defaultFont(holder.source_text);
				Fonts.defaultFont(holder.from);

				ModelUtility.checkWithDeepColor(holder.title);
				ModelUtility.checkWithLightColor(holder.from);
				ModelUtility.checkWithDeepColor(holder.text);
				ModelUtility.checkWithDeepColor(holder.source_text);
				ModelUtility.checkBg(holder.layout, R.color.config_day);
				ModelUtility.checkBg(holder.imageView,
						R.drawable.read_rich_thumb_bg);
				ModelUtility.checkBg(holder.source_layout,
						R.drawable.alpha_block_item_bg);
				ModelUtility.checkBg(view.findViewById(R.id.rich_thumb_view),
						R.drawable.image_corner);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (WeiboListActivity.WeiboAdapter.ViewHolder) view.getTag();
				holder.head.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.link_default_thumb));
				holder.thumb.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.loading_img));
				holder.thumb_orig.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.loading_img));
			}

			WeiboJSON weiboJSON = weibos.get(position);
			holder.title.setText(weiboJSON.getNick());
			long timestamp = weiboJSON.getTimestamp();
			// The stored timestamp is turned into a relative-time string by JsonResolver.
			holder.time.setText(JsonResolver.timestamp2distance(context,
					timestamp));
			holder.text.setText(weiboJSON.getText());
			holder.from.setText(context.getResources()
					.getString(R.string.str_weibo_from) + weiboJSON.getFrom());
			// Each image view has its pending load cancelled before a new load starts or before it
			// is hidden.
			ImageUtility.cancelAqueryLoad(holder.head);
			ImageUtility.loadImage(holder.head, weiboJSON.getHeadLink(), 0, 0,
					false);

			boolean includeImage = weiboJSON.getIncludeImage();
			ImageUtility.cancelAqueryLoad(holder.thumb);
			if (includeImage) {
				holder.thumb.setVisibility(View.VISIBLE);
				ImageUtility.loadImage(holder.thumb,
						weiboJSON.getImageThum(), 0, 0, true);
			} else {
				holder.thumb.setVisibility(View.GONE);
			}

			boolean includeSource = weiboJSON.getIncludeSource();

			ImageUtility.cancelAqueryLoad(holder.thumb_orig);
			if (includeSource) {
				WeiboJSON jsonSrc = weiboJSON.getWeiboJSON();

				holder.source_layout.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.VISIBLE);

				// The quoted block reads "@" + nick + ":" + text, so nick "ann" and text "hi" show
				// "@ann:hi". thumb_orig shows the embedded entry's thumbnail URL.
				holder.source_text.setText("@" + jsonSrc.getNick() + ":" + jsonSrc.getText());
				boolean srcIncludeImage = jsonSrc.getIncludeImage();
				if (srcIncludeImage) {
					holder.thumb_orig.setVisibility(View.VISIBLE);
					ImageUtility.loadImage(holder.thumb_orig,
							jsonSrc.getImageThum(), 0, 0, true);
				} else {
					holder.thumb_orig.setVisibility(View.GONE);
				}
			} else {
				holder.source_layout.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);
			}
			// A new listener is attached on every bind, so a click always carries the row's
			// current position.
			view.setOnClickListener(new WeiboItemClickListener(this, position));

			return view;
		}

		/**
		 * Holds the row's child views so findViewById runs only when the row is inflated.
		 */
		public static class ViewHolder {
			public LinearLayout source_layout;
			public TextView title;
			public TextView time;
			public TextView text;
			public TextView source_text;
			public TextView from;
			public ImageView head;
			public ImageView thumb;
			public ImageView thumb_orig;
			public RelativeLayout layout;
			public ImageView imageView;
			final WeiboListActivity.WeiboAdapter adapter;

			public ViewHolder(WeiboListActivity.WeiboAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
