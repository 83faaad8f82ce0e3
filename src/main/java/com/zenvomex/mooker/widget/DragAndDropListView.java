/*
 * A drag starts in onInterceptTouchEvent when a down event lands inside a row's grabber view and a
 * drop listener is set; the row becomes dragView and its background is swapped. onTouchEvent then
 * follows the finger, moving targetPosition and resizing rows. On release or cancel it restores
 * the background and calls the remove or drop listener. In fling mode a DragDropFlingListener sees
 * every event first and reaches the private state through the static accessors. stopDragging must
 * precede finishDrag: the height reset makes every row normal only once dragView is null.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvomex.mooker.R;

import unnamed.DragDropFlingListener;

/**
 * A list whose rows are dragged by their grabber view and dropped at another row (DropListener).
 * With remove_mode "fling" a fast fling to the right removes the dragged row, with "slide" a
 * release over the right quarter does (RemoveListener). While dragging, the dragged row takes the
 * dragndrop_background colour and the row under the finger grows from normal_height to
 * expanded_height.
 */
public class DragAndDropListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	/**
	 * Values of the remove_mode attribute; any other value, including the default 0, turns removal
	 * off.
	 */
	private static final int REMOVE_FLING = 1, REMOVE_SLIDE = 2;

	private DropListener dropListener;
	private RemoveListener removeListener;
	private GestureDetector gestureDetector;
	private int normalHeight, expandedHeight, grabberId, dragBackground, removeMode;
	private View dragView;
	private Drawable dragViewBackground;
	private int dragPosition, targetPosition;
	private Rect tempRect = new Rect();

	public DragAndDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragAndDropListView);
		normalHeight = a.getDimensionPixelSize(R.styleable.DragAndDropListView_normal_height, 0);
		// Without expanded_height the target row keeps the normal height, so no gap opens under
		// the finger.
		expandedHeight = a.getDimensionPixelSize(R.styleable.DragAndDropListView_expanded_height, normalHeight);
		grabberId = a.getResourceId(R.styleable.DragAndDropListView_grabber, 0);
		dragBackground = a.getColor(R.styleable.DragAndDropListView_dragndrop_background, 0);
		removeMode = a.getInt(R.styleable.DragAndDropListView_remove_mode, 0);
		a.recycle();
		// Only fling mode builds a gesture detector, and onTouchEvent tests its presence to decide
		// whether to feed it.
		if (removeMode == REMOVE_FLING) {
			gestureDetector = new GestureDetector(context, new DragDropFlingListener(this));
		}
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dropListener != null) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			int pos = pointToPosition(x, y);
			// pointToPosition returns an adapter position; subtracting the first visible position
			// turns it into a child index.
			View item = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
			View grabber = item == null ? null : item.findViewById(grabberId);
			if (grabber != null) {
				grabber.getDrawingRect(tempRect);
				((ViewGroup) item).offsetDescendantRectToMyCoords(grabber, tempRect);
				if (tempRect.contains(x - item.getLeft(), y - item.getTop())) {
					dragView = item;
					dragViewBackground = item.getBackground();
					item.setBackgroundColor(dragBackground);
					dragPosition = targetPosition = pos;
					// Returning true takes the gesture from the list's own scrolling, so the
					// following events go to onTouchEvent.
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
			// The fling listener may end the drag itself; the event is then consumed without the
			// move or release handling below.
			if (dragView == null) {
				return true;
			}
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A point between rows or outside the list gives INVALID_POSITION and keeps the
			// previous target.
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (pos != INVALID_POSITION) {
				targetPosition = pos;
				setRowHeights();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDragging(this);
			// Slide removal takes precedence over dropping and also fires on cancel, while a drop
			// needs an up event at a different row. On a 480-pixel-wide list a release past x 360
			// removes the row.
			if (removeMode == REMOVE_SLIDE && ev.getX() > getWidth() * 3 / 4) {
				removeListener.remove(dragPosition);
			} else if (ev.getAction() == MotionEvent.ACTION_UP && targetPosition != dragPosition) {
				dropListener.drop(dragPosition, targetPosition);
			}
			finishDrag(this);
			break;
		}
		return true;
	}

	private void setRowHeights() {
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int pos = getFirstVisiblePosition() + i;
			// The dragged row's own position never expands, and once dragView is null every row
			// returns to normalHeight.
			int h = dragView != null && pos == targetPosition && pos != dragPosition ? expandedHeight : normalHeight;
			// A height of 0 (normal_height not set) leaves rows as they are.
			if (lp != null && h > 0 && lp.height != h) {
				lp.height = h;
				child.setLayoutParams(lp);
			}
		}
	}

	/**
	 * These static accessors give the DragDropFlingListener built in the constructor access to the
	 * private drag state.
	 */
	public static View getDragView(DragAndDropListView lv) {
		return lv.dragView;
	}

	public static Rect getTempRect(DragAndDropListView lv) {
		return lv.tempRect;
	}

	public static RemoveListener getRemoveListener(DragAndDropListView lv) {
		return lv.removeListener;
	}

	public static int getDragPosition(DragAndDropListView lv) {
		return lv.dragPosition;
	}

	public static void stopDragging(DragAndDropListView lv) {
		if (lv.dragView != null) {
			// Puts back the background saved when the drag began, before the reference is dropped.
			lv.dragView.setBackgroundDrawable(lv.dragViewBackground);
			lv.dragView = null;
		}
	}

	public static void finishDrag(DragAndDropListView lv) {
		lv.setRowHeights();
	}
}
