/*
 * Builds a horizontal bar of image buttons split by an invisible spacer of weight 1: addFromLeft
 * inserts buttons before the spacer and addFromRight appends them after it. Each button's view id
 * is the requested drawable id, which onClick passes to the listener and which the
 * findViewById-based lookups rely on. The image actually shown may be a night or gray variant
 * chosen from the skin and text-size settings. While attached, the view follows the shared style
 * model through an observer and reapplies its background only when the model object changes.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.style.ModelUtility;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.zenvomex.mooker.widget.style.Styleable;

import unnamed.FooterModelObserver;

public class CommonFooterView extends LinearLayout implements
		View.OnClickListener {
	
	public static final int NAV_ADD = R.drawable.nav_add; // 添加
	public static final int NAV_ADD_GRAY = R.drawable.nav_add_gray_day; // 添加(灰色)
	public static final int NAV_BACK = R.drawable.nav_back; // 返回
	public static final int NAV_CANCEL = R.drawable.nav_cancel; // 取消
	public static final int NAV_CONFIRM = R.drawable.nav_confirm; // 确认
	public static final int NAV_DEL = R.drawable.nav_del; // 删除
	public static final int NAV_DEL_GRAY = R.drawable.nav_del_gray_day; // 删除(灰色)
	public static final int NAV_DOWNLOAD = R.drawable.nav_download; // 下载
	public static final int NAV_EDIT = R.drawable.nav_edit; // 编辑
	public static final int NAV_IE = R.drawable.nav_ie; // ie
	public static final int NAV_LOVE = R.drawable.nav_love; //喜欢
	public static final int NAV_OK = R.drawable.nav_ok; // 试听中的OK按钮
	public static final int NAV_PLAY = R.drawable.nav_play; //播放
	public static final int NAV_PREVIEW = R.drawable.nav_preview; // 试听中的试听按钮
	public static final int NAV_SHARE = R.drawable.nav_share; // 分享
	public static final int NAV_SUBSCRIPTION = R.drawable.nav_subsription; // 订阅
	public static final int NAV_TOP = R.drawable.nav_top;

	/**
	 * Last applied style model; applyModel compares it by reference.
	 */
	private Styleable.Model model;

	/**
	 * Counts only buttons added from the left; it decides where the next left button is inserted.
	 */
	private int itemCount = 0;

	private View spacerView;

	private int iconPadding = 0;
	private int sidePadding = 6;

	/**
	 * Sizes in dp, converted to pixels once in the constructor.
	 */
	private int itemWidth = 40;
	private int itemHeight = 40;

	/**
	 * Registered on attach and unregistered on detach, so it follows model changes only while the
	 * footer is attached.
	 */
	private ModelUtility.ModelObserver modelObserver = new FooterModelObserver(this);

	public CommonFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Example: density 2 gives 80 by 80 pixel items and 12 pixel side padding; iconPadding
		// stays 0.
		float scale = getResources().getDisplayMetrics().density;
		iconPadding = (int) (iconPadding * scale);
		itemWidth = (int) (itemWidth * scale);
		itemHeight = (int) (itemHeight * scale);
		sidePadding = (int) (sidePadding * scale);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// The spacer takes all leftover width, pushing left-added items to the start and
		// right-added ones to the end.
		spacerView = new View(getContext());
		LayoutParams spacerParams = new LayoutParams(0, 1);
		spacerParams.weight = 1.0f;
		spacerView.setVisibility(View.INVISIBLE);
		spacerView.setLayoutParams(spacerParams);

		addView(spacerView);

		setPadding(sidePadding, getPaddingTop(), sidePadding, getPaddingBottom());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Applies the current model at once, since changes made while detached were not observed.
		applyModel(ModelUtility.getModel(getContext()));
		ModelUtility.registerObserver(modelObserver);

		if (CommonParam.DEBUG)
			Log.d("CommonFooterView", "onAttachedToWindow:registerObserver+#hashcode:" + hashCode());

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ModelUtility.unregisterObserver(modelObserver);
		if (CommonParam.DEBUG)
			Log.d("CommonFooterView", "onDetachedFromWindow:unregisterObserver-#hashcode:" + hashCode());
	}

	/**
	 * 从左侧添加按钮
	 * @param navClassDrawable
	 */
	public void addFromLeft(int navClassDrawable) {
		addFromLeft(navClassDrawable, true);
	}

	public void addFromLeft(final int navClassDrawable, boolean show) {
		// Inserts at max(itemCount - 1, 0), which is always before the spacer. Trace from
		// [spacer]: A goes to 0, B to 0, C to 1 and D to 2, giving [B, C, D, A, spacer].
		int index = itemCount - 1;
		index = (index < 0 ? 0 : index);
		++itemCount;
		final View child = createNavItem(navClassDrawable);
		setViewVisible(child, show);
		addView(child, index);
		// Runs after addView, which assigns default layout params to a child that has none, so the
		// size can be written into them.
		applyItemSize(child);
	}

	/**
	 * 从右侧添加按钮
	 * @param navClassDrawable
	 */
	public void addFromRight(int navClassDrawable) {
		addFromRight(navClassDrawable, true);
	}

	public void addFromRight(final int navClassDrawable, boolean show) {
		final View child = createNavItem(navClassDrawable);
		setViewVisible(child, show);
		addView(child);
		applyItemSize(child);
	}

	private void applyItemSize(View view) {
		if (view == null)
			return;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
		}
	}

	public void changeNavChildVisiable(int navClassDrawable, boolean show) {
		// Buttons are found by the drawable constant used as their id; an unknown id finds nothing
		// and is ignored.
		setViewVisible(findViewById(navClassDrawable), show);
	}

	/**
	 * 设置view的可见性，仅支持VISIBLE和INVISIBLE；占位视图不处理
	 * @param child
	 * @param show
	 */
	private void setViewVisible(View child, boolean show) {
		if (child != null) {
			if (child == spacerView)
				return;

			// Only VISIBLE and INVISIBLE are used, so a hidden button keeps its slot and the
			// others do not shift.
			if (show) {
				if (child.getVisibility() != View.VISIBLE) {
					child.setVisibility(View.VISIBLE);
				}
			} else {
				if (child.getVisibility() != View.INVISIBLE) {
					child.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private CommonFooterView.OnNavClickListener navClickListener;

	public void setOnNavClickListener(CommonFooterView.OnNavClickListener navClickListener) {
		this.navClickListener = navClickListener;
	}

	/**
	 * 隐藏footer
	 */
	public void dismis() {
		// isShown also checks ancestors, so while a parent is hidden dismis does nothing and show
		// still sets VISIBLE.
		if (isShown()) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 显示footer
	 */
	public void show() {
		if (!isShown()) {
			setVisibility(View.VISIBLE);
		}
	}

	private View createNavItem(int navClassDrawable) {

		int clsDrawable;

		// Night mode maps each known constant to its night drawable; unknown ids are used as
		// given.
		if (SettingPreferenceUtil.getSkinState(getContext())) { // 夜间模式

			switch (navClassDrawable) {

			// At text size 20 the gray add icon is used, in night mode as in day mode; any other
			// size gets the normal icon.
			case NAV_ADD: // 添加按钮存在两个划片，根据字体大小切换
				if (SettingPreferenceUtil.getTextSize(getContext()) != 20)
					clsDrawable = R.drawable.nav_add_night;
				else
					clsDrawable = R.drawable.nav_add_gray_night;
				break;
			case NAV_ADD_GRAY:
				clsDrawable = R.drawable.nav_add_gray_night;
				break;

			case NAV_BACK:
				clsDrawable = R.drawable.nav_back_night;
				break;

			case NAV_CANCEL:
				clsDrawable = R.drawable.nav_cancel_night;
				break;

			case NAV_CONFIRM:
				clsDrawable = R.drawable.nav_confirm_night;
				break;

			// At text size 16 the gray delete icon is used; day mode applies the same rule below.
			case NAV_DEL: // 删除按钮存在两个划片，根据字体大小切换
				if (SettingPreferenceUtil.getTextSize(getContext()) == 16)
					clsDrawable = R.drawable.nav_del_gray_night;
				else
					clsDrawable = R.drawable.nav_del_night;
				break;
			case NAV_DEL_GRAY:
				clsDrawable = R.drawable.nav_del_gray_night;
				break;
			case NAV_DOWNLOAD:
				clsDrawable = R.drawable.nav_download_night;
				break;

			case NAV_EDIT:
				clsDrawable = R.drawable.nav_edit_night;
				break;

			case NAV_IE:
				clsDrawable = R.drawable.nav_ie_night;
				break;

			case NAV_LOVE:
				clsDrawable = R.drawable.nav_love_night;
				break;

			case NAV_OK:
				clsDrawable = R.drawable.nav_ok_night;
				break;

			case NAV_PLAY:
				clsDrawable = R.drawable.nav_play_night;
				break;

			case NAV_PREVIEW:
				clsDrawable = R.drawable.nav_preview_night;
				break;

			case NAV_SHARE:
				clsDrawable = R.drawable.nav_share_night;
				break;

			case NAV_SUBSCRIPTION:
				clsDrawable = R.drawable.nav_subsription_night;
				break;

			case NAV_TOP:
				clsDrawable = R.drawable.nav_top_night;
				break;

			default:
				clsDrawable = navClassDrawable;
				break;
			}
		} else {
			// Day mode only swaps the add and delete icons for their gray forms, using the same
			// text sizes as night mode.
			int textSize = SettingPreferenceUtil.getTextSize(getContext());
			if (navClassDrawable == NAV_ADD) {
				if (textSize == 20)
					clsDrawable = NAV_ADD_GRAY;
				else
					clsDrawable = navClassDrawable;
			} else if (navClassDrawable == NAV_DEL && textSize == 16) {
				clsDrawable = NAV_DEL_GRAY;
			} else {
				clsDrawable = navClassDrawable;
			}
		}

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(clsDrawable);
		imageView.setOnClickListener(this);
		imageView.setPadding(iconPadding, imageView.getPaddingTop(), iconPadding,
				imageView.getPaddingBottom());
		// The id is the requested constant, not the substituted drawable, so lookups and click ids
		// stay the same in every mode.
		imageView.setId(navClassDrawable);
		return imageView;
	}

	@Override
	public void onClick(View view) {
		if (navClickListener != null) {
			// Passes the drawable constant the button was created with as the id.
			navClickListener.onItemClick(view, view.getId(), this);
		}
	}

	/**
	 * 设置导航按钮的图片，夜间模式下替换添加和删除按钮的图片
	 * @param view
	 * @param clsDrawable
	 */
	public void setNavItemFace(View view, int clsDrawable) {
		if (view instanceof ImageView) {
			// Unlike createNavItem, this night mapping covers only the add and delete icons and
			// ignores text size; other ids are shown as given.
			if (SettingPreferenceUtil.getSkinState(getContext())) {
				switch (clsDrawable) {
				case NAV_ADD:
					clsDrawable = R.drawable.nav_add_night;
					break;
				case NAV_ADD_GRAY:
					clsDrawable = R.drawable.nav_add_gray_night;
					break;
				case NAV_DEL:
					clsDrawable = R.drawable.nav_del_night;
					break;
				case NAV_DEL_GRAY:
					clsDrawable = R.drawable.nav_del_gray_night;
					break;

				default:
					break;
				}
			}

			((ImageView) view).setImageResource(clsDrawable);
		} else if (view != null) {
			// Views other than ImageView get the drawable as their background instead; a null view
			// is ignored.
			view.setBackgroundResource(clsDrawable);
		}
	}

	/**
	 * 设置导航按钮的图片，<font color="red">需要对view进行ID设定。</font>
	 * @param viewID
	 * @param clsDrawable
	 */
	public void setNavItemFace(int viewID, int clsDrawable) {
		setNavItemFace(findViewById(viewID), clsDrawable);
	}

	/**
	 * Hook for subclasses; the default passes day and night background drawables to
	 * ModelUtility.checkBg.
	 */
	protected void checkFitBackgroundColor(Styleable.Model model) {
		ModelUtility.checkBg(this, R.drawable.nav_bg,
				R.drawable.nav_bg_night);
	}

	public static void updateModel(CommonFooterView view, Styleable.Model model) {
		view.applyModel(model);
	}

	private void applyModel(Styleable.Model model) {
		// Reference comparison: the background is redone only when a different model object
		// arrives, so repeated notifications with the same model do nothing.
		if (this.model == null || this.model != model) {
			this.model = model;
			checkFitBackgroundColor(model);
		}
	}

	public static interface OnNavClickListener {

		void onItemClick(View view, int viewId, CommonFooterView footer);

	}
}
