/*
 * Shows a full-screen, focusable popup with a translucent background, holding two option views
 * placed below an anchor view. Placement uses no window offsets: `show` sets the content's top
 * padding to the anchor's bottom edge, and the caller supplies the right padding. Any touch
 * outside the `operation_area` view dismisses the popup. A click on either option reports the
 * clicked view id to the `Listener` and then dismisses. The options layout reports its size to an
 * `OperationWindowFetchSizeListener` built with this window, and the static getters expose the
 * private options layout, arrow center and arrow image.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import unnamed.OperationWindowFetchSizeListener;

import com.zenvomex.mooker.R;

public class OperationWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Density-independent size, scaled to pixels once in the constructor.
	 */
	private int arrowSize = 22;

	private View anchor = null;
	private int centerX;
	private int anchorBottom;
	/**
	 * Screen rectangle of the touch-sensitive area. It stays empty until the first touch fills it.
	 */
	private Rect bounds = new Rect();
	private View contentView;
	private FetchSizeLinearLayout optionsLayout;
	private ImageView arrowImage;

	/**
	 * The anchor is measured only on the first `show`; later calls reuse `centerX` and
	 * `anchorBottom` even if the anchor has moved.
	 */
	private boolean firstShow = true;

	private Listener listener;
	private View boundsView;

    private FetchSizeLinearLayout.FetchSizeListener fetchSizeListener = new OperationWindowFetchSizeListener(this);

	public OperationWindow(Context context, View anchor) {
		super(context);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x99000000));
		setAnimationStyle(android.R.style.Animation_Toast);
		setFocusable(true);

		this.anchor = anchor;
		// Compound assignment truncates the float product back to int. For example, density 1.5
		// gives 33, and density 1.33 gives 29.26, which is stored as 29.
		this.arrowSize *= context.getResources().getDisplayMetrics().density;

		View view = LayoutInflater.from(context).inflate(R.layout.templat_operation_dialog, null);
		setContentView(view);
		view.setFocusableInTouchMode(true);
		view.setOnTouchListener(this);
		// Both options route to `onClick` below, which forwards `view.getId()`, so listeners
		// compare against these two `Listener` constants.
		view.findViewById(Listener.MY_COLLECT).setOnClickListener(this);
		view.findViewById(Listener.MY_PARTICIPATION).setOnClickListener(this);
		// Starts empty on purpose so `onTouch` computes the real rectangle lazily, after the
		// content has been laid out on screen.
		bounds.set(0, 0, 0, 0);
		contentView = view;
		boundsView = contentView.findViewById(R.id.operation_area);
        optionsLayout = (FetchSizeLinearLayout) contentView.findViewById(R.id.fech_size_linearlayout);
        optionsLayout.setFetchSizeListener(fetchSizeListener);
        
        arrowImage = (ImageView) contentView.findViewById(R.id.operation_dlg_bg_top_left);
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onOptionClick(view.getId());
		}
		// Dismisses on every option click, whether or not a listener is set.
		this.dismiss();
	}

	public interface Listener {

		int MY_COLLECT = R.id.my_collect;
		int MY_PARTICIPATION = R.id.my_participations;

		void onOptionClick(int id);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		// Cached after the first non-empty result. If the area is not yet visible, the rectangle
		// stays empty and is queried again on the next touch.
		if (bounds.isEmpty()) {
	        boundsView.getGlobalVisibleRect(bounds);
		}

		if (!bounds.contains(x, y)) {
			// Raw event coordinates are compared with the global visible rectangle, so a tap
			// anywhere outside the option area closes the window.
			dismiss();
		}

		// Returning false leaves the event unconsumed, so the option views still receive their
		// clicks.
		return false;
	}

	public void show(int rightPadding) {
		if (firstShow) {
			firstShow = false;

			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);

			// Horizontal center of the anchor, shifted left by half the arrow. For example, left
			// 100 and width 60 give 130; minus 44 / 2 that is 108, the arrow's left edge.
			centerX = rect.left + rect.width() / 2;
			centerX -= arrowSize / 2;
			
			anchorBottom = rect.bottom;
		}

		int left = contentView.getPaddingLeft();
		int top = anchorBottom;
		int right = rightPadding;
		int bottom = contentView.getPaddingBottom();
		// Left and bottom padding keep their layout values. Only the top, which moves the content
		// below the anchor, and the right are replaced.
		contentView.setPadding(left, top, right, bottom);

		// The window fills the screen (`MATCH_PARENT`), so centered gravity with zero offsets
		// places it edge to edge, and the padding alone positions the content.
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

    public static FetchSizeLinearLayout getOptionsLayout(OperationWindow operationWindow) {
        return operationWindow.optionsLayout;
    }
    
    public static int getCenterX(OperationWindow operationWindow) {
        return operationWindow.centerX;
    }
    
    public static ImageView getArrowImage(OperationWindow operationWindow) {
        return operationWindow.arrowImage;
    }

}
