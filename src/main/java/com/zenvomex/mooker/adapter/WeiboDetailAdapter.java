/*
 * Binds a list of WeiboJSON posts into the pages of a multi-page view, one inflated
 * weibo_detail_item per page, and reuses page views through a ViewHolder kept in the view tag. The
 * mode given to the constructor sets the page title. Each bind fills in the author, source, time,
 * text and comment count, plus an optional thumbnail and an optional embedded source post with its
 * own image and count. All clickable parts share one WeiboDetailClickListener built with this
 * adapter. That listener can reach the caller's WeiboDetailListener through the static
 * getListener, which stays null until setListener is called.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.weibo.JsonResolver;
import com.zenvomex.mooker.weibo.WeiboJSON;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.pageview.MultiPageAdapter;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.List;

import unnamed.WeiboDetailClickListener;

public class WeiboDetailAdapter extends MultiPageAdapter {
	/**
	 * Only 0 and 1 set a title. With any other value the title layout keeps whatever label it
	 * already had, including one left on a recycled view.
	 */
	private int mode; // 0 random 1 weiboDetail
	private Context context;
	private List<WeiboJSON> weibos;
	/**
	 * Null until setListener is called; it is exposed only through the static getListener.
	 */
	private WeiboDetailAdapter.WeiboDetailListener listener;
	
	public WeiboDetailAdapter(Context context, int mode, List<WeiboJSON> weibos) {
		this.context = context;
		this.weibos = weibos;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// The list is not null-checked here, so the constructor must receive a non-null list.
		return weibos.size();
	}
	
	public void setListener(WeiboDetailAdapter.WeiboDetailListener listener) {
		this.listener = listener;
	}
	@Override
	public View getPageView(final int position, View convertView,
			ViewGroup parent) {
		WeiboDetailAdapter.ViewHolder holder;
		// A new view gets all its children looked up once and cached in the holder; a recycled
		// view reads that holder back from its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.weibo_detail_item, null);
			holder = new WeiboDetailAdapter.ViewHolder(this);
			holder.title_layout = (TitleLayout) convertView.findViewById(R.id.weibo_detail_title_layout);
			holder.head = (ImageView) convertView.findViewById(R.id.weibo_detail_item_user_nickname); 
			holder.tv_name = (TextView) convertView.findViewById(R.id.weibo_detail_item_nickname); 
			holder.tv_from = (TextView) convertView.findViewById(R.id.weibo_detail_item_text_2); 
			holder.tv_time = (TextView) convertView.findViewById(R.id.weibo_detail_item_time); 
			holder.tv_text = (TextView) convertView.findViewById(R.id.weibo_detail_item_text_1);
			holder.iv_thumb = (ImageView) convertView.findViewById(R.id.weibo_detail_item_iv);
			holder.tv_source = (TextView) convertView.findViewById(R.id.weibo_detail_item_source_nickname);
			holder.iv_thumborig = (ImageView) convertView.findViewById(R.id.weibo_detail_item_source_iv);
			holder.tv_commentorig = (TextView) convertView.findViewById(R.id.weibo_detail_item_source_comment_counts);
			holder.source_layout = (RelativeLayout) convertView.findViewById(R.id.weibo_detail_item_source);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_counts);
			holder.layout =(LinearLayout) convertView.findViewById(R.id.weibo_detail_comment_layout);
			holder.weibo_detail_source_layout = (LinearLayout) convertView.findViewById(R.id.weibo_detail_item_source_layout);
			holder.top = (ImageView) convertView.findViewById(R.id.visitor_cover_img_top);
			holder.weibo_detail_comment_list = (LinearLayout) convertView.findViewById(R.id.weibo_detail_item_comment_list_layout);
			convertView.setTag(holder);
		} else {
			holder = (WeiboDetailAdapter.ViewHolder) convertView.getTag();
			// A recycled view still shows the previous page's pictures, so the avatar and both
			// thumbnails are reset to placeholders before the new images load.
			holder.head.setImageResource(R.drawable.list_head_default);
			holder.iv_thumb.setImageResource(R.drawable.list_item_bg);
			holder.iv_thumborig.setImageResource(R.drawable.list_item_pic);
		}
		
		if (mode == 0) {
			holder.title_layout.setTitleLabel(context.getResources().getString(R.string.random_title));
		} else if (mode == 1){
			holder.title_layout.setTitleLabel(context.getResources().getString(R.string.weibo_detail_title));
		}
		
		// The avatar and thumbnails are loaded with zero for both size arguments; only the
		// thumbnail calls pass true as the last flag.
		ImageUtility.loadImage(holder.head, weibos.get(position).getHeadLink(), 0, 0, false);
		holder.tv_name.setText(weibos.get(position).getNick());
		holder.tv_from.setText(context.getResources().getString(R.string.weibo_detail_from) + weibos.get(position).getFrom());
		holder.tv_time.setText(JsonResolver.timestamp2distance(context, Long.valueOf(weibos.get(position).getTimestamp())));
		holder.tv_text.setText(weibos.get(position).getText());
		// The thumbnail and its refresh view get click handling only when the post has an image;
		// otherwise the thumbnail is hidden with GONE so it takes no space.
		if (weibos.get(position).getIncludeImage()) {
			holder.iv_thumb.setVisibility(View.VISIBLE);
			ImageUtility.loadImage(holder.iv_thumb, weibos.get(position).getImageThum(), 0, 0, true);
			holder.iv_thumb.setOnClickListener(itemClickListener);
			View refresh = convertView.findViewById(R.id.weibo_detail_item_refresh);
			refresh.setOnClickListener(itemClickListener);
		} else {
			holder.iv_thumb.setVisibility(View.GONE);
		}
		// An embedded source post shows its author and text joined as "@nick:text", its own
		// optional image and its comment count. Without one, the whole source block is hidden.
		if (weibos.get(position).getIncludeSource()) {
			holder.source_layout.setVisibility(View.VISIBLE);
			WeiboJSON weiboJSON = weibos.get(position).getWeiboJSON();
			holder.tv_source.setText("@" + weiboJSON.getNick() + ":" + weiboJSON.getText());
			Fonts.defaultFont(holder.tv_source);
			if (weiboJSON.getIncludeImage()) {
				holder.iv_thumborig.setVisibility(View.VISIBLE);
				ImageUtility.loadImage(holder.iv_thumborig, weiboJSON.getImageThum(), 0, 0, true);
				holder.iv_thumborig.setOnClickListener(itemClickListener);
				View refresh = convertView.findViewById(R.id.weibo_detail_item_source_refresh);
				refresh.setOnClickListener(itemClickListener);
			} else {
				holder.iv_thumborig.setVisibility(View.GONE);
			}
			View sourceComment = convertView.findViewById(R.id.weibo_detail_item_source_comment_layout);
			sourceComment.setOnClickListener(itemClickListener);
			holder.tv_commentorig.setText("" + weiboJSON.getCommentCount());
			Fonts.defaultFont(holder.tv_commentorig);
		} else {
			holder.source_layout.setVisibility(View.GONE);
		}
		// The same listener instance serves the comment list, the thumbnails, the refresh views
		// and the source comment area, so telling those clicks apart is left to the listener.
		holder.weibo_detail_comment_list.setOnClickListener(itemClickListener);
		holder.tv_comment.setText("" + weibos.get(position).getCommentCount());
		Fonts.defaultFont(holder.tv_name);
		Fonts.defaultFont(holder.tv_from);
		Fonts.defaultFont(holder.tv_text);
		Fonts.defaultFont(holder.tv_comment);
		// These styling calls run on every bind, new and recycled alike, so each page is styled
		// again when it is shown. tv_source is styled even when the source block is hidden.
		ModelUtility.checkWithDeepColor(holder.tv_name);
		ModelUtility.checkWithLightColor(holder.tv_from);
		ModelUtility.checkWithDeepColor(holder.tv_text);
		ModelUtility.checkWithDeepColor(holder.tv_source);
		ModelUtility.checkWithDeepColor(holder.tv_commentorig);
		ModelUtility.checkWithDeepColor(holder.tv_comment);
		ModelUtility.checkBg(holder.top, R.drawable.txt_error_bg);
		ModelUtility.checkBg(holder.weibo_detail_source_layout, R.drawable.weibo_detail_source);
		ModelUtility.checkBg(holder.layout);
		ModelUtility.checkBg(holder.weibo_detail_comment_list, R.color.weibo_detail_comment_list_selector);
		ModelUtility.checkBg(convertView.findViewById(R.id.weibo_detail_item_divider), R.drawable.weibo_detail_item_comment_button);
		return convertView;
	}
	
	/**
	 * A field initializer runs before the constructor body, so the listener is built with this
	 * adapter while context, mode and the list are still unset.
	 */
	private View.OnClickListener itemClickListener = new WeiboDetailClickListener(this);
	
	/**
	 * Static accessor that hands out the private listener, for code outside this class such as the
	 * shared click listener.
	 */
	public static WeiboDetailAdapter.WeiboDetailListener getListener(WeiboDetailAdapter adapter) {
		return adapter.listener;
	}

	/**
	 * Caches the child views of one page so a rebind can skip the findViewById lookups. The holder
	 * is stored in the page view's tag.
	 */
	public static class ViewHolder {
	    public LinearLayout layout;
	    public ImageView top;
	    public TitleLayout title_layout;
	    public ImageView iv_thumb;
	    public ImageView iv_thumborig;
	    public TextView tv_text;
	    public TextView tv_source;
	    public TextView tv_commentorig;
	    public TextView tv_from;
	    public TextView tv_comment;
	    /**
	     * Fixed to the adapter that created this holder.
	     */
	    final WeiboDetailAdapter adapter;
	    public ViewHolder(WeiboDetailAdapter adapter){
	        this.adapter = adapter;
	    }
	          public ImageView head;
	          public LinearLayout weibo_detail_source_layout;
	          public LinearLayout weibo_detail_comment_list;
	          public RelativeLayout source_layout;
	          public TextView tv_time;
	          public TextView tv_name;
	}

	/**
	 * Callbacks for the clickable parts of a page: the post image, the comments, the source post's
	 * image and the source post's comments.
	 */
	public static interface WeiboDetailListener {
	    public void imageListener();


	    public void commentListener();


	    public void origImageListener();


	    public void sourceCommentListener();
	}
}
