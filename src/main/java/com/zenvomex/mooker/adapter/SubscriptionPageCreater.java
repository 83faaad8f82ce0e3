/*
 * Builds grid pages of subscribed sources and places a badge over the add-source item. getItemView
 * picks one of three layouts from the source type, and getItemType must report the matching view
 * type so recycled views carry the right holder. As ViewWraperConfig, configWrapView sizes the
 * wrap view and places it next to the add-source icon from on-screen rectangles. needConfigWrap
 * asks for placement again after data changes or when new status turns on, and is cleared once
 * placement succeeds. haveNewStatus decides whether the wrap view is showable.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.widget.pageview.PageCreaterGridViewImpl;
import com.zenvomex.mooker.widget.pageview.PageDataProvider;
import com.zenvomex.mooker.widget.pageview.ViewWraperConfig;

import unnamed.SubscriptionViewHolder;

public class SubscriptionPageCreater extends
		PageCreaterGridViewImpl<Source> implements ViewWraperConfig {

	/**
	 * View type ids returned by getItemType; getItemTypeCount returns 3 to cover them.
	 */
	private static final int VIEW_TYPE_COMMON = 0;
	private static final int VIEW_TYPE_TOUTING_ID = 1;
	private static final int VIEW_TYPE_ADD_SOURCE = 2;
	/**
	 * Last width from getColumnWidth, used as the image load width. It stays 0 until an item is
	 * first inflated.
	 */
	private int columnWidth = 0;

	private Context context = null;
	private boolean haveNewStatus = false;

	/**
	 * Parent from the last successful configWrapView. Status changes invalidate it, and do nothing
	 * before it is set.
	 */
	private ViewGroup wrapParent;
	/**
	 * Icon of the add-source item, captured only when that item is inflated.
	 */
	private ImageView addSourceIcon;

	private String addSourceIconUrl;
	
	private boolean needConfigWrap = true;
	
	/**
	 * Scratch rectangle reused for both global rect lookups.
	 */
	private Rect visibleRect = new Rect();

	/**
	 * Badge size and edge offset in dp, scaled by density in configWrapView.
	 */
	private int iconSize = 42;
	private int iconSpaceOffset = 2;

	public SubscriptionPageCreater(Context context) {
		this(context, false);
	}

	public SubscriptionPageCreater(Context context, boolean haveNewStatus) {
		super(3, 20, true, false);
		this.context = context;
		this.haveNewStatus = haveNewStatus;
		// Placement is requested at start only when new status is on.
		this.needConfigWrap = haveNewStatus;
	}

	@Override
	public void onDataChanged(PageDataProvider<Source> provider) {
		// Item positions may have moved, so the badge is placed again.
		needConfigWrap = true;
		super.onDataChanged(provider);
	}

	public void updateHaveNewStatus(boolean haveNew) {
		// Only a real change acts. Turning on asks for placement again; turning off just redraws.
		if (haveNew != haveNewStatus) {
			haveNewStatus = haveNew;
			needConfigWrap = haveNew;
			invalidateWrapParent();
		}
	}

	public boolean getHaveNewStatus() {
		return haveNewStatus;
	}

	/**
	 * 保存新增源的图标链接。
	 * 
	 * @param addSoureIconUrl
	 *            String 图标的链接。
	 */
	public void updateAddSourceIconUrl(String addSoureIconUrl) {
		// Only stored; the add-source item loads it on its next bind.
		this.addSourceIconUrl = addSoureIconUrl;
	}


	public boolean haveNewSources() {
		return haveNewStatus;
	}

	/**
	 * Clears new status without changing needConfigWrap, then redraws so the badge is no longer
	 * showable.
	 */
	public void consumeNewSourcePrompt() {
		haveNewStatus = false;
		// 移除添加新图标状态之后，需要立即刷新。
		invalidateWrapParent();
	}

	@Override
	public View getItemView(int pageNo, View convertView, ViewGroup parent, Source source) {
		// Cases 0 and 1 share the default branch. Java rejects duplicate case labels, so
		// TYPE_CUSTOM_ADD differs from 0 to 3.
		switch (source.getType()) {
		case 0:
		case 1:
		default:
			convertView = bindSourceItem(source, convertView, parent);
			break;

		case Source.TYPE_CUSTOM_ADD: {
			SubscriptionViewHolder holder = null;
			if (null == convertView) {
				holder = new SubscriptionViewHolder(this);
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.subscription_add_source_item, null);
				final int realWidth = getColumnWidth();
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						realWidth, realWidth));
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.source_icon);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.source_title);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.count_title);
				holder.subtitleView.setTextColor(Color.RED);
				holder.subtitleView.setText("new");
				holder.subtitleView.setVisibility(View.INVISIBLE);
				Fonts.smallTitleFont(holder.titleView);
				Fonts.defaultFigureFont(holder.subtitleView);
				convertView.setTag(holder);
				addSourceIcon = holder.imageView;
			} else {
				holder = (SubscriptionViewHolder) convertView.getTag();
				holder.imageView.setImageResource(R.drawable.add_sub);
			}
			holder.titleView.setVisibility(View.GONE);
			// The built-in icon is set before any remote load, so an empty addSourceIconUrl leaves
			// it showing.
			holder.imageView.setImageResource(R.drawable.add_sub);
			if (null != addSourceIconUrl && addSourceIconUrl.length() > 0) {
				ImageUtility.loadImage(holder.imageView, addSourceIconUrl,
						columnWidth, R.drawable.add_sub, false);
			}
		}
			break;

		case 2:
		case 3: {
			SubscriptionViewHolder holder = null;
			if (null == convertView) {
				holder = new SubscriptionViewHolder(this);
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.subscription_special_item, null);
				final int realWidth = getColumnWidth();
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						realWidth, realWidth));
				holder.imageView = (ImageView) convertView.findViewById(R.id.source_icon);
				holder.titleView = (TextView)convertView.findViewById(R.id.source_title);
				holder.subtitleView = (TextView)convertView.findViewById(R.id.templet_source_weibo_username);
				Fonts.smallTitleFont(holder.titleView);
				convertView.setTag(holder);
			} else {
				holder = (SubscriptionViewHolder) convertView.getTag();
			}
			String subUpdateCountSuffix = null;
			// The nick read with index 0 or 1 becomes the subtitle, and a null or empty nick hides
			// it.
			if (source.getType() == 2){
				ImageUtility.loadImage(holder.imageView, source.getIcon(),
						columnWidth, R.drawable.collection_icon, false);
				subUpdateCountSuffix = WeiboIDFactory.readNick(context, 0);
			}else if (source.getType() == 3){
				ImageUtility.loadImage(holder.imageView, source.getIcon(),
						columnWidth, R.drawable.tag_icon, false);
				subUpdateCountSuffix = WeiboIDFactory.readNick(context, 1);
			}else {
				holder.imageView.setImageDrawable(null);
				subUpdateCountSuffix = null;
			}
			
			if (null != subUpdateCountSuffix && subUpdateCountSuffix.length() > 0){
				if (holder.subtitleView.getVisibility() != View.VISIBLE){
					holder.subtitleView.setVisibility(View.VISIBLE);
				}
			}else {
				if (holder.subtitleView.getVisibility() != View.GONE){
					holder.subtitleView.setVisibility(View.GONE);
				}
			}
			holder.subtitleView.setText(subUpdateCountSuffix);
			holder.titleView.setText(source.getName());

		}
			break;
		}
		return convertView;
	}

	@Override
	public int getItemType(int pageNo, Source source) {
		switch (source.getType()) {
		case 2:
		case 3:
			return VIEW_TYPE_TOUTING_ID;

		default:
			return VIEW_TYPE_COMMON;
		case Source.TYPE_CUSTOM_ADD:
			return VIEW_TYPE_ADD_SOURCE;
		}
	}

	@Override
	protected int getItemTypeCount() {
		return 3;
	}

	@Override
	public int getColumnWidth() {
		// Caching the width here keeps columnWidth current for image loads on later binds.
		columnWidth = super.getColumnWidth();
		return columnWidth;
	}

	@Override
	protected void perShowGridConfig(GridView gv, int pageNo) {
		gv.setClipChildren(false);
		gv.setClipToPadding(false);
		ViewGroup.LayoutParams lp = gv.getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			int castoffHeight = getCastoffHeight() / 2;
			int castoffWidth = getCastoffWidth() / 2;
			if (pageNo == 0) {
				mlp.topMargin = 0;
			} else {
				mlp.topMargin = castoffHeight;
			}
			mlp.bottomMargin = castoffHeight;
			mlp.leftMargin = castoffWidth;
			mlp.rightMargin = castoffWidth;
		}
	}

	private View bindSourceItem(Source source, View convertView, ViewGroup parent) {
		LogUtil.i("图片", source.getName()+"---->"+ source.getIcon()+getClass());
		SubscriptionViewHolder holder = null;
		if (null == convertView) {
			holder = new SubscriptionViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.subscription_home_item, null);
			final int realWidth = getColumnWidth();
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					realWidth, realWidth));
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.source_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.source_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.count_title);
			Fonts.smallTitleFont(holder.titleView);
			Fonts.defaultFigureFont(holder.subtitleView);
			convertView.setTag(holder);
		} else {
			holder = (SubscriptionViewHolder) convertView.getTag();
		}
		ImageUtility.loadImage(holder.imageView, source.getIcon(),
				columnWidth, 0, false);
		holder.titleView.setText(source.getName());
		// A null count shows "0", a number over 999 shows "999+", and text that is not a number is
		// shown as it is.
		String text = source.getUpdateCount();
		if (null == text) {
			text = "0";
		} else {
			try {
				int s = Integer.parseInt(text);
				if (s > 999) {
					text = "999+";
				}
			} catch (Exception e) {
			}
		}
		holder.subtitleView.setText(text);
		return convertView;
	}

	@Override
	public boolean configWrapView(ViewGroup parent, View wrapView) {
		// Nothing is placed until parent, wrap view and a laid-out icon exist. Returning false
		// leaves needConfigWrap true, so placement is tried again.
		if (null == parent || null == wrapView) {
			needConfigWrap = true;
			return false;
		} else if (null == addSourceIcon || addSourceIcon.getWidth() <= 0) {
			needConfigWrap = true;
			return false;
		}
		wrapParent = parent;
		final float density = parent.getResources().getDisplayMetrics().density;
		final int newIconW = (int) (iconSize * density);
		final int minSpaceOffset = (int) (iconSpaceOffset * density);

		// 获取父控件和子控件的位置矩阵。
		parent.getGlobalVisibleRect(visibleRect);
		// parentRight holds the parent's global top and is used to make topMargin relative to the
		// parent.
		int parentRight = visibleRect.top;
		addSourceIcon.getGlobalVisibleRect(visibleRect);
		int leftOfChild = visibleRect.right;
		int topOfChild = visibleRect.top;

		// The badge may stick out by at most half its size and at most the smaller item spacing.
		// Both exceed values end at that cap.
		int minSpaceSize = Math.min(getItemHorizontalSpace(), getItemVerticleSpace());
		// 容许突出到格子里的最大宽度。
		int maxExceedSize = Math.min(Math.min(newIconW / 2, newIconW / 2),
				minSpaceSize);
		int rightExceed = newIconW / 2;// 右边突出范围
		int topExceed = newIconW / 2; // 顶边突出范围

		if (rightExceed > maxExceedSize) {
			rightExceed = maxExceedSize;
		}
		if (topExceed > maxExceedSize) {
			topExceed = maxExceedSize;
		}
		int oldIconWidth = newIconW;
		// At density 2, newIconW is 84 and the offset is 4; spacings 30 and 20 give exceed 20.
		// Icon right 500, icon top 300 and parent top 100 give leftMargin 500 - (84 - 16) = 432
		// and topMargin 300 - 100 - 16 = 184. leftMargin keeps the icon's global x.
		int leftMargin = leftOfChild - (oldIconWidth - (rightExceed - minSpaceOffset));
		int topMargin = topOfChild - parentRight - (topExceed - minSpaceOffset);

		ViewGroup.LayoutParams lp;
		ViewGroup.MarginLayoutParams mlp;
		// Existing margin params are resized in place; otherwise new FrameLayout params are set on
		// the wrap view.
		if (wrapView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			mlp = (ViewGroup.MarginLayoutParams) wrapView.getLayoutParams();
			lp = (ViewGroup.LayoutParams) mlp;
			lp.height = newIconW;
			lp.width = newIconW;
		} else {
			mlp = new FrameLayout.LayoutParams(newIconW, newIconW);
			lp = mlp;
			wrapView.setLayoutParams(lp);
		}
		mlp.leftMargin = leftMargin;
		mlp.topMargin = topMargin;
		parent.invalidate();
		if (CommonParam.DEBUG) {
			Log.d("SubsriptionPageCreater", "rightExceed:" + rightExceed
					+ " topExceed:" + topExceed + " maxExceedSize:" + maxExceedSize
					+ " minSpaceOffset:" + minSpaceOffset + " newIconW:" + newIconW
			+" lp:"+lp);
		}
		// Placement holds until a data change or turning new status on asks again.
		needConfigWrap = false;
		return true;
	}

	@Override
	public boolean needConfigWrapView() {
		return needConfigWrap;
	}

	@Override
	public boolean isWrapViewShowable() {
		return haveNewStatus;
	}

	private void invalidateWrapParent() {
		if (null != wrapParent) {
			wrapParent.invalidate();
		}
	}
}
