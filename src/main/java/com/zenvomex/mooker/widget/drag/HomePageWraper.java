/*
 * Wraps page index 0 of a paged home view in a vertical layout together with a FloatPagesView, and
 * unwraps it again. onWrapPage adds the grid page above the float view and sets the grid's height
 * from calculateGridHeight(2). It also saves and zeroes the grid's top and bottom border padding,
 * and sets the float view's margins from the grid's padding and spacing. onUnwrapPage removes the
 * stored page and restores that padding, so it relies on a prior wrap. Other indexes pass through
 * unchanged.
 */
package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;

import unnamed.DropTargetDelegate;

/**
 * Add some extras to Home Page
 */
public class HomePageWraper {

    /**
     * Container returned by onWrapPage in place of the page; onWrapPage gives it the grid page as
     * its drop target.
     */
    private DropTargetDelegate wrapperLayout;
    private View wrappedPage;
    private FloatPagesView floatPagesView;

    /**
     * Filled only when the wrapped page had layout params; otherwise they stay 0 and unwrap sets 0
     * padding.
     */
    private int savedPaddingTop;
    private int savedPaddingBottom;

    public HomePageWraper(Context context) {
        wrapperLayout = new DropTargetDelegate(this, context);
        wrapperLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        wrapperLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        floatPagesView = new FloatPagesView(context);
        floatPagesView.setBackgroundResource(R.drawable.img_white_box);

        // Zero height with weight 1 lets the float view fill whatever height the grid page leaves
        // in the wrapper.
        LinearLayout.LayoutParams paramsFloatPagesView = new LinearLayout.LayoutParams(-1,
                0);
        paramsFloatPagesView.weight = 1;

        wrapperLayout.addView(floatPagesView, paramsFloatPagesView);
    }

    public FloatPagesView getFloatPagesView() {
        return floatPagesView;
    }

    public static FloatPagesView peekFloatPagesView(HomePageWraper wrapper) {
        return wrapper.floatPagesView;
    }

    public View onWrapPage(View view, int index) {
        View result = view;
        switch (index) {
            case 0:
                // The page at index 0 must be a DraggableGridView, or this cast throws
                // ClassCastException.
                DraggableGridView dragPage = (DraggableGridView) view;
                wrapperLayout.addView(view);

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = dragPage.calculateGridHeight(2);
                    int paddingLeft = dragPage.getBorderPaddingLeft();
                    int paddingRight = dragPage.getBorderPaddingRight();
                    savedPaddingTop = dragPage.getBorderPaddingTop();
                    savedPaddingBottom = dragPage.getBorderPaddingBottom();
                    dragPage.setBorderPadding(paddingLeft, 0, paddingRight, 0);
                }

                {
                    ViewGroup.LayoutParams lp = floatPagesView.getLayoutParams();
                    // Example: left border padding 10 and cell margin 4 give a left margin of 14,
                    // lining the float view up with the grid's cells.
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        int margin = DragConfig.getCellContentMargging();
                        mlp.leftMargin = dragPage.getBorderPaddingLeft() + margin;
                        mlp.rightMargin = margin + dragPage.getBorderPaddingRight();
                        mlp.bottomMargin = dragPage.getVerticalSpace()
                                + DragConfig.getCellContentMargging();
                    }
                }
                wrappedPage = view;
                wrapperLayout.setDropTarget(dragPage);
                result = wrapperLayout;
                break;
        }
        return result;
    }

    /**
     * Removes and returns the stored wrappedPage, not the passed view, keeping its current left
     * and right padding.
     */
    public View onUnwrapPage(View view, int index) {
        View result = view;
        switch (index) {
            case 0:
                wrapperLayout.removeView(wrappedPage);
                DraggableGridView dragPage = (DraggableGridView) wrappedPage;
                int paddingLeft = dragPage.getBorderPaddingLeft();
                int paddingRight = dragPage.getBorderPaddingRight();
                dragPage.setBorderPadding(paddingLeft, savedPaddingTop, paddingRight,
                                          savedPaddingBottom);
                result = wrappedPage;
                break;
        }
        return result;
    }
}
