package com.zenvomex.mooker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.List;

import unnamed.WeiboItemClickListener;

/**
 * Binds list rows to the activity's weibos list, which it holds by reference, so the activity's
 * changes appear after notifyDataSetChanged.
 */
public class WeiboListActivity$WeiboAdapter extends BaseAdapter {
	final WeiboListActivity activity;
	private Context context;
	private List<WeiboJSON> weibos;

	// Accessors used by the item click listener.
	public static WeiboListActivity getActivity(WeiboListActivity$WeiboAdapter adapter) {
		return adapter.activity;
	}

	public static List getWeibos(WeiboListActivity$WeiboAdapter adapter) {
		return adapter.weibos;
	}

	public WeiboListActivity$WeiboAdapter(WeiboListActivity activity, Context context, List list) {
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
		// Returns the position, not the WeiboJSON. Callers must index weibos themselves.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		WeiboListActivity$WeiboAdapter$ViewHolder holder = null;
		// Fonts and colours are applied only on inflate; recycled rows keep them.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_weibo,
					null);
			holder = new WeiboListActivity$WeiboAdapter$ViewHolder(this);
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
			holder = (WeiboListActivity$WeiboAdapter$ViewHolder) view.getTag();
			// A recycled row is reset to placeholders so images from its previous position are not
			// shown while new ones load.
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
		holder.time.setText(JsonResolver.timestamp2distance(context,
				timestamp));
		holder.text.setText(weiboJSON.getText());
		holder.from.setText(context.getResources()
				.getString(R.string.str_weibo_from) + weiboJSON.getFrom());
		// Pending loads are cancelled first so that a late result for the previous position cannot
		// land in the reused view.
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

		// Cancelled even when the source block is hidden, because a recycled row may still be
		// loading an old image.
		ImageUtility.cancelAqueryLoad(holder.thumb_orig);
		if (includeSource) {
			WeiboJSON jsonSrc = weiboJSON.getWeiboJSON();

			holder.source_layout.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);

			// Shown as "@nick:text", for example "@ann:hi".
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
		// A new listener is set on every bind so that it carries the current position.
		view.setOnClickListener(new WeiboItemClickListener(this, position, (byte) 0));

		return view;
	}

}
