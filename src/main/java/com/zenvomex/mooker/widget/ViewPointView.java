/*
 * Shows a grid of viewpoint cards, two per row, that collapses to three rows and expands to seven,
 * with a more toggle and an all button for longer lists. setData stores the data, rebuilds the row
 * and card views in refreshList, may move the caller's own viewpoint into view with
 * reinsertViewpoint, fills each card in bindItems, then hides rows past the collapsed limit in
 * updateRowVisibility. onClick reruns that visibility step, and also rebuilds when sorting is
 * requested. Cards, the more toggle and the new button report through one OnViewPointClick
 * listener, and each card's background and padding come from tables picked by position plus a
 * random offset.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.utils.Utils;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewPointClickListener;

public class ViewPointView extends LinearLayout implements View.OnClickListener {

	private ImageView moreIcon;

	private TextView moreText;

	private TextView emptyHint;

	private TextView noteHint;

	private LinearLayout listContainer;

	private LinearLayout moreContainer;

	private Button allButton;

	/**
	 * Entries currently laid out, at most expandedCount; refreshList refills it, and only its size
	 * is used to work out row and column counts in refreshList and bindItems.
	 */
	private List<Viewpoint> visibleItems = new ArrayList<Viewpoint>();

	/**
	 * 收起态行数
	 */
	private int collapsedRows = 3;

	/**
	 * 展开态行数
	 */
	private int expandedRows = 7;

	/**
	 * 收起态数据数
	 */
	private int collapsedCount;

	/**
	 * 展开态数据数
	 */
	private int expandedCount;

	/**
	 * 实际行数
	 */
	private int rowCount;

	private int viewpointCount;

	/**
	 * True while all built rows are shown; it decides which rows updateRowVisibility hides and
	 * which cap reinsertViewpoint applies.
	 */
	private boolean expanded = false;

	private int columns = 2;

	/**
	 * When set, collapsing re-reads viewpointsData and rebuilds the list, so data swapped in
	 * through setChangeData shows up.
	 */
	private boolean needSort = false;

	/**
	 * Shift from 0 to 13 added to each card position before its background and padding group is
	 * chosen; bindItems keeps the old value while forceRefresh is set, so refreshed cards keep
	 * their look.
	 */
	private int randomOffset;

	private boolean forceRefresh;

	private ViewpointsData viewpointsData;

	private OnViewPointClick listener;

	private ArrayList<Viewpoint> viewpoints;

	/**
	 * Read access to the list that bindItems draws from, for code outside this class.
	 */
	public static ArrayList<Viewpoint> getViewpoints(ViewPointView view) {
		return view.viewpoints;
	}

	public ViewPointView(Context context) {
		super(context);
		initView();
	}

	public ViewPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public static OnViewPointClick getListener(ViewPointView view) {
		return view.listener;
	}

	private void initView() {
		// 载入XML文件
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.viewpoint_layout, this, true);

		// 设置竖向模式
		setOrientation(LinearLayout.VERTICAL);

		// The new button is wired once here; the more container and the all button are wired later
		// in refreshList, and only when the data exceeds the collapsed count.
		findViewById(R.id.vp_new).setOnClickListener(this);

		moreContainer = (LinearLayout) findViewById(R.id.vp_more_container);
		allButton = (Button) findViewById(R.id.vp_more_allview);
		moreIcon = (ImageView) findViewById(R.id.vp_more_icon);
		listContainer = (LinearLayout) findViewById(R.id.vp_list);
		moreText = (TextView) findViewById(R.id.vp_more_text);
		TextView title = (TextView) findViewById(R.id.vp_title);
		emptyHint = (TextView) findViewById(R.id.vp_empty_hint);
		noteHint = (TextView) findViewById(R.id.vp_note_hint);

		// 换肤应
		ModelUtility.checkWithDeepColor(moreText);

		ModelUtility.checkBg((RelativeLayout) findViewById(R.id.vp_container),
				R.color.viewpoint_header_color_day, R.color.viewpoint_header_color_night);
		ModelUtility.checkBg((LinearLayout) findViewById(R.id.vp_list_bg),
				R.color.viewpoint_content_color_day,
				R.color.viewpoint_content_color_night);
		Fonts.defaultFont(title);
		Fonts.defaultFont(moreText);
		Fonts.defaultFont(allButton);
		Fonts.defaultFont(emptyHint);
		Fonts.defaultFont(noteHint);
		// With 3 and 7 rows of 2 columns these come to 6 and 14 entries; columns must hold its
		// value before these products are taken.
		collapsedCount = collapsedRows * columns;
		expandedCount = expandedRows * columns;
	}

	/**
	 * 填充相有数据
	 * */
	public void setData(ViewpointsData viewpointsData, String userName,
			String viewpoint, boolean updateNew) {
		// Sets 5dp margins on every side, e.g. 10 pixels at density 2, on each call, even when
		// nothing is rebuilt.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = (int) (5 * getContext().getResources()
				.getDisplayMetrics().density);
		params.topMargin = margin;
		params.bottomMargin = margin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		setLayoutParams(params);

		// Rebuilds only for a different data object or when updateNew is set; the same object
		// passed again with updateNew false only resets the margins. updateNew also becomes
		// forceRefresh, so a forced update keeps the previous random look.
		if (viewpointsData != this.viewpointsData || updateNew) {

			this.viewpointsData = viewpointsData;
			this.forceRefresh = updateNew;
			if (this.viewpointsData != null) {

				viewpoints = this.viewpointsData.getViewpoints();
				viewpointCount = viewpoints.size();

				// An empty list shows the empty hint, using the data's own message when it has one
				// and keeping the layout's text otherwise.
				if (viewpointCount == 0) {
					emptyHint.setVisibility(View.VISIBLE);
					String hint = this.viewpointsData.getDefHintMsg();
					if (!TextUtils.isEmpty(hint)) {
						emptyHint.setText(hint);
					}

					moreContainer.setVisibility(View.INVISIBLE);
					allButton.setVisibility(View.GONE);
					listContainer.setVisibility(View.GONE);
					noteHint.setVisibility(View.GONE);
				} else {
					noteHint.setVisibility(View.VISIBLE);
					noteHint.setText(this.viewpointsData.getNoteClickHint());
					emptyHint.setVisibility(View.GONE);
					listContainer.setVisibility(View.VISIBLE);

					// The order matters: refreshList builds views sized by the list,
					// reinsertViewpoint reorders entries without changing the count, and bindItems
					// then reads the reordered list by position, so the new order shows in the
					// cards.
					refreshList();
					if (userName != null && viewpoint != null) {
						reinsertViewpoint(userName, viewpoint);
					}
					bindItems();

					updateRowVisibility();
				}
			}
		}
	}

	/**
	 * 清空话题列表
	 */
	private void refreshList() {
		if (listContainer.getChildCount() != 0) {
			listContainer.removeAllViews();
		}

		// Caps the shown entries at expandedCount; e.g. 9 viewpoints give 9 entries and 20 give
		// 14.
		int displayCount;
		if (expandedCount > viewpoints.size()) {
			displayCount = viewpoints.size();
		} else {
			displayCount = expandedCount;
		}
		// 更新 要显示的元素
		if (visibleItems != null && visibleItems.size() != 0) {
			visibleItems.clear();
		}

		for (int i = 0; i < displayCount; i++) {
			visibleItems.add(viewpoints.get(i));
		}

		// 计算行数
		rowCount = visibleItems.size() / columns
				+ (visibleItems.size() % columns == 0 ? 0 : 1);

		// 添加行数到列表容器
		for (int row = 0; row < rowCount; row++) {
			// Each row is a horizontal strip; with 9 entries rowCount is 9/2 + 1 = 5, and the last
			// strip holds 9 - 4*2 = 1 card while the others hold 2.
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);

			rowLayout.setLayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// 最后一行，列数可能不与columns相等
			int itemCount = (row == rowCount - 1) ? visibleItems.size()
					- (rowCount - 1) * columns : columns;

			for (int i = 0; i < itemCount; i++) {
				LinearLayout itemLayout = (LinearLayout) View.inflate(
						getContext(), R.layout.viewpoint_item, null);
				// Cards are 148dp wide, and the screen width less 11dp and both cards is split
				// into three gaps used as left margins; e.g. 360 pixels at density 1 gives (360 -
				// 11 - 296)/3 = 17 pixels. The top margin of 3 is in pixels.
				int w = (int) (148 * Utils.getScreenDensity(getContext()));
				int space = (int) ((Utils.getScreenWidth(getContext()) - 11
						* Utils.getScreenDensity(getContext()) - 2 * w) / 3.0F);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						w, LayoutParams.WRAP_CONTENT);
				params.leftMargin = space;
				params.topMargin = 3;
				itemLayout.setLayoutParams(params);
				// The tag is the card's position in viewpoints, the same index bindItems reads, so
				// a click can be mapped back to its entry.
				itemLayout.setTag(row * columns + i);
				// itemClickListener is assigned by its field initializer, which runs before any
				// constructor body, so it is already set here.
				itemLayout.setOnClickListener(itemClickListener);
				rowLayout.addView(itemLayout);
			}

			listContainer.addView(rowLayout);
		}
		// Up to 6 entries hide the more controls; 7 to 14 show only the more toggle; above 14 the
		// all button is wired as well but stays hidden until onClick expands the list.
		int dataSize = viewpoints.size();
		if (dataSize <= collapsedCount) {
			// 数据不超过收起态数量时隐藏更多
			moreContainer.setVisibility(View.GONE);
			allButton.setVisibility(View.GONE);
		} else if (dataSize <= expandedCount) {
			moreContainer.setVisibility(View.VISIBLE);
			allButton.setVisibility(View.GONE);
			moreText.setText(getContext().getResources().getString(
					R.string.more_viewpoint));

			updateMoreButton(false);
			moreContainer.setOnClickListener(this);
		} else {
			moreContainer.setVisibility(View.VISIBLE);
			allButton.setVisibility(View.GONE);
			moreText.setText(getContext().getResources().getString(
					R.string.more_viewpoint));
			updateMoreButton(false);
			moreContainer.setOnClickListener(this);

			allButton.setOnClickListener(this);
		}
	}

	/**
	 * 绑定列表项数据
	 * */
	private void bindItems() {
		// Keeps the previous offset on a forced refresh so each card keeps its background and
		// padding; otherwise picks a new one from 0 to 13.
		if (!forceRefresh) {
			randomOffset = (int) (Math.random() * 14);
		}
		for (int row = 0; row < rowCount; row++) {
			LinearLayout rowLayout = (LinearLayout) listContainer
					.getChildAt(row);

			// 最后一行，列数可能不与columns相等
			int itemCount = (row == rowCount - 1) ? visibleItems.size()
					- (rowCount - 1) * columns : columns;

			for (int i = 0; i < itemCount; i++) {
				LinearLayout item = (LinearLayout) rowLayout.getChildAt(i);
				TextView text = (TextView) item.findViewById(R.id.tv_content);
				Fonts.defaultFont(text);
				// 列表项内容

				int index = row * columns + i;
				// Reads by card position rather than from visibleItems, so the order left by
				// reinsertViewpoint is what gets shown.
				Viewpoint v = viewpoints.get(index);
				String s = v.getViewpoint();
				int len = s.length();

				// Longer text gets a smaller size in sp: 25 characters give 14 and 4 characters
				// give 18.
				if (len >= 30) {
					text.setTextSize(12);
				} else if (len >= 20) {
					text.setTextSize(14);
				} else if (len >= 10) {
					text.setTextSize(16);
				} else if (len >= 5) {
					text.setTextSize(17);
				} else {
					text.setTextSize(18);
				}

				// Background and padding both use position plus offset modulo 14; e.g. position 3
				// with offset 12 picks background 1 and the padding group starting at entry 4.
				item.setBackgroundResource(backgroundResIds[(index + randomOffset)
						% backgroundResIds.length]);
				// paddingDps holds fourteen groups of four in setPadding order (left, top, right,
				// bottom), each value scaled by screen density.
				item.setPadding(
						(int) (paddingDps[((index + randomOffset) % 14) * 4]
								* Utils.getScreenDensity(getContext())),
						(int) (paddingDps[((index + randomOffset) % 14) * 4 + 1]
								* Utils.getScreenDensity(getContext())),
						(int) (paddingDps[((index + randomOffset) % 14) * 4 + 2]
								* Utils.getScreenDensity(getContext())),
						(int) (paddingDps[((index + randomOffset) % 14) * 4 + 3]
								* Utils.getScreenDensity(getContext())));

				text.setText(s);

				// 用户昵称
				TextView nickName = (TextView) item
						.findViewById(R.id.tv_nickname);
				// 用户头像
				ImageView avatar = (ImageView) item.findViewById(R.id.iv_head);
				// 进度条
				ProgressBar progressBar = (ProgressBar) item
						.findViewById(R.id.progress);
				// 人数
				TextView countView = (TextView) item
						.findViewById(R.id.tv_vp_count);

				String userName = v.getUserName();
				// username
				nickName.setText(userName.equals("") ? getContext().getString(
						R.string.no_name) : "@" + userName);

				// 人数
				countView.setText(v.getCount()
						+ getContext().getResources().getString(
								R.string.viewpoint_agree));

				// 最大值，总人数
				progressBar.setMax(viewpointsData.getAttendeeCount());
				// 进度。参议人数
				progressBar.setProgress(v.getCount());

				// 头像
				if (TextUtils.isEmpty(v.getUserImg())) {
					avatar.setImageResource(R.drawable.viewpoint_head_default_img);
				} else {
					ImageUtility.loadImage(avatar, v.getUserImg(),
							Utils.getScreenWidth(getContext()), 0, false);
				}
			}
		}
	}

	/**
	 * 根据隐藏显示内容
	 * */
	private void updateRowVisibility() {
		// Only rows from index collapsedRows on are toggled, so the first three stay as built;
		// listContainer must hold rowCount rows, as refreshList leaves it.
		if (expanded) {
			for (int row = collapsedRows; row < rowCount; row++) {
				((LinearLayout) listContainer.getChildAt(row))
						.setVisibility(View.VISIBLE);
			}
		} else {
			for (int row = collapsedRows; row < rowCount; row++) {
				((LinearLayout) listContainer.getChildAt(row))
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 插入话题
	 * */
	private void reinsertViewpoint(String userName, String viewpoint) {
		// index ends at the first entry with a count of zero; insertPosition ends at the last
		// entry matching both user name and text.
		int index = -1;
		int insertPosition = -1;
		for (int i = 0; i < viewpoints.size(); i++) {
			Viewpoint vp = viewpoints.get(i);
			if (vp.getUserName().equals(userName)
					&& vp.getViewpoint().equals(viewpoint)) {
				insertPosition = i;
			}
			if (index == -1 && vp.getCount() == 0) {
				index = i;
			}
		}
		// The match moves to the end of the list or to the last visible slot of the current state,
		// whichever is earlier, and earlier still if a zero-count entry comes first. E.g. 10
		// entries, collapsed, match at 7, first zero count at 4: after removal 9 remain, 9 + 1 =
		// 10 is not below 6 so the slot is 5, then 4 wins. With 4 entries and a match at 3 it goes
		// back at 3.
		if (insertPosition != -1) {
			Viewpoint vp = viewpoints.get(insertPosition);
			viewpoints.remove(insertPosition);
			insertPosition = viewpoints.size() + 1;

			if (expanded) {
				if (insertPosition < expandedCount) {
					insertPosition = insertPosition - 1;
				} else {
					insertPosition = expandedCount - 1;
				}
			} else {
				if (insertPosition < collapsedCount) {
					insertPosition = insertPosition - 1;
				} else {
					insertPosition = collapsedCount - 1;
				}
			}

			if (index != -1 && index < insertPosition) {
				insertPosition = index;
			}

			viewpoints.add(insertPosition, vp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Collapsing restores the more text and icon and, with needSort set, re-reads
		// viewpointsData and rebuilds and rebinds the cards with forceRefresh on so their look is
		// kept; expanding shows the pack_up text and shows the all button only above expandedCount
		// entries.
		case R.id.vp_more_container:// 展开更多
			if (expanded) {
				allButton.setVisibility(View.GONE);
				moreText.setText(getContext().getResources().getString(
						R.string.more_viewpoint));
				updateMoreButton(false);
				if (viewpoints.size() > expandedCount) {
					allButton.setVisibility(GONE);
				}
				if (needSort) {
					// With no data the handler returns before toggling, so the view stays
					// expanded.
					if (viewpointsData == null) {
						return;
					}
					forceRefresh = true;
					viewpoints = viewpointsData.getViewpoints();
					viewpointCount = viewpoints.size();
					noteHint.setVisibility(View.VISIBLE);
					noteHint.setText(viewpointsData.getNoteClickHint());
					emptyHint.setVisibility(View.GONE);
					listContainer.setVisibility(View.VISIBLE);

					refreshList();
					bindItems();
				}
				expanded = !expanded;
			} else {
				moreText.setText(getContext().getResources().getString(
						R.string.pack_up));
				updateMoreButton(true);
				if (viewpoints.size() > expandedCount) {
					allButton.setVisibility(VISIBLE);
				}
				expanded = !expanded;
			}
			// Runs after expanded has flipped, so rows past the collapsed limit follow the new
			// state.
			updateRowVisibility();
			break;
		case R.id.vp_more_allview:
			// Both buttons call the listener directly, so setOnViewPointClickListener must have
			// been called before they can be clicked.
			listener.allviewpoint();
			break;
		case R.id.vp_new:
			listener.newclick();
			break;
		}
	}

	/**
	 * 列表项点击事件处理
	 * */
	private OnClickListener itemClickListener = new ViewPointClickListener(this);

	public void setOnViewPointClickListener(OnViewPointClick listener) {

		this.listener = listener;
	}

	/**
	 * 更新更多按钮
	 * */
	private void updateMoreButton(boolean isForward) {
		// A true skin state picks the night icons; isForward true is the icon used while expanded.
		if (SettingPreferenceUtil.getSkinState(getContext())) {
			if (isForward) {
				moreIcon.setBackgroundResource(R.drawable.view_point_show_night);
			} else {
				moreIcon.setBackgroundResource(R.drawable.view_point_more_night);
			}
		} else {
			if (isForward) {
				moreIcon.setBackgroundResource(R.drawable.view_point_show);
			} else {
				moreIcon.setBackgroundResource(R.drawable.view_point_more);
			}
		}
	}

	// 背景
	private int[] backgroundResIds = { R.drawable.view_point_bg_0, R.drawable.view_point_bg_1, R.drawable.view_point_bg_2,
			R.drawable.view_point_bg_3, R.drawable.view_point_bg_4, R.drawable.view_point_bg_5, R.drawable.view_point_bg_6, R.drawable.view_point_bg_7,
			R.drawable.view_point_bg_8, R.drawable.view_point_bg_9, R.drawable.view_point_bg_10, R.drawable.view_point_bg_11, R.drawable.view_point_bg_12,
			R.drawable.view_point_bg_13 };

	// 内边距
	private int[] paddingDps = { 30, 35, 18, 16, 28, 30, 18, 20, 30, 35, 16,
			22, 8, 36, 25, 25, 22, 54, 16, 20, 30, 50, 15, 18, 22, 40, 22, 20,
			25, 46, 22, 22, 22, 50, 22, 22, 22, 50, 24, 20, 26, 54, 15, 22, 28,
			44, 20, 18, 20, 42, 20, 16, 24, 50, 20, 18 };

	/**
	 * Only resets the flag; rows keep their visibility until updateRowVisibility runs again.
	 */
	public void setIsMore() {
		expanded = false;
	}

	public void setIsNeedSort(boolean needSort) {
		this.needSort = needSort;
	}

	/**
	 * Replaces the data without redrawing; it is used by the next collapse with needSort set.
	 * Because setData compares objects, a later setData with this same object and updateNew false
	 * will not rebuild.
	 */
	public void setChangeData(ViewpointsData vds) {
		viewpointsData = vds;
	}

	public interface OnViewPointClick {
		void newclick();
		void allviewpoint();
		void checkandagree(Viewpoint vp);
	}

}
