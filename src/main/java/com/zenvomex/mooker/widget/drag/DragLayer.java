/*
 * Drags a view across a host's pages. The startDrag method records the view's offset within the
 * host and attaches this layer; touch events then move the drawn view, check the drop on the
 * current page and schedule a page turn when the finger is in the left or right tenth of the
 * width, and up or cancel ends the drag. The first touch after startDrag is the anchor, so the
 * view moves by the finger's travel from there. Turn and update tasks are posted on this view, and
 * refreshLayer clears pageTurnScheduled so another turn can be scheduled.
 */
package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DragLayerUpdateTask;
import unnamed.DraggingObject;
import unnamed.NextPageTask;
import unnamed.PreviousPageTask;

/**
 * Lies over the pages while a cell is dragged: draws the cell under the finger, asks the current
 * page where it may drop, and turns the page when the finger rests at a side.
 */
public class DragLayer extends View {

	private static final int PAGE_TURN_DELAY = 500;

	private final DragLayerHost host;

	private final DraggingObject draggingObject = new DraggingObject(this);

	private final Runnable nextPageTask = new NextPageTask(this);

	private final Runnable previousPageTask = new PreviousPageTask(this);

	private final Runnable updateTask = new DragLayerUpdateTask(this);

	private boolean dragging;

	/**
	 * Keeps moves at an edge from posting a turn again while one is pending.
	 */
	private boolean pageTurnScheduled;

	private View dragView;

	/**
	 * The page last sent onStartCheckDrop.
	 */
	private DropTarget dropTarget;

	/**
	 * Offset of the dragged view within the host, taken at startDrag.
	 */
	private int startLeft;
	private int startTop;
	/**
	 * First touch of the drag; anchorX of -1 means none yet.
	 */
	private int anchorX;
	private int anchorY;
	/**
	 * Latest touch, in this layer's coordinates.
	 */
	private int touchX;
	private int touchY;

	public DragLayer(Context context, DragLayerHost host) {
		super(context);
		this.host = host;
	}

	public boolean isDragging() {
		return dragging;
	}

	public DraggingObject getDraggingObject() {
		return draggingObject;
	}

	public static DragLayerHost getWorkspace(DragLayer dragLayer) {
		return dragLayer.host;
	}

	public static DragLayer getDragState(DragLayer dragLayer) {
		return dragLayer;
	}

	/**
	 * Checks the drop again, e.g. on the page just turned to.
	 */
	public static void refreshLayer(DragLayer dragLayer) {
		dragLayer.pageTurnScheduled = false;
		if (dragLayer.dragging) {
			dragLayer.checkDrop();
			dragLayer.invalidate();
		}
	}

	private static int[] offsetIn(View view, View parent) {
		int[] child = new int[2];
		int[] origin = new int[2];
		view.getLocationInWindow(child);
		// Both locations are in window coordinates, so their difference is the offset however deep
		// the view is nested.
		parent.getLocationInWindow(origin);
		child[0] -= origin[0];
		child[1] -= origin[1];
		return child;
	}

	/**
	 * Starts dragging the given view from where it lies; the next touch event is the finger's start.
	 */
	void startDrag(View view) {
		int[] offset = offsetIn(view, (View) host);
		startLeft = offset[0];
		startTop = offset[1];
		anchorX = -1;
		dragView = view;
		dragging = true;
		dropTarget = null;
		host.attach(this);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while idle lets the touch go elsewhere.
		if (!dragging) {
			return false;
		}
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		if (anchorX < 0) {
			anchorX = touchX;
			anchorY = touchY;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			finishDrag();
			break;
		default:
			checkDrop();
			checkPageTurn();
			break;
		}
		invalidate();
		return true;
	}

	private void checkDrop() {
		View page = host.getPageContainer().getCurrentPage();
		if (!(page instanceof DropTarget)) {
			return;
		}
		DropTarget target = (DropTarget) page;
		// onStartCheckDrop is sent only when the current page changes, as after a page turn.
		if (target != dropTarget) {
			dropTarget = target;
			target.onStartCheckDrop(draggingObject);
		}
		// The touch is moved into the page's own coordinates before it is checked.
		int[] offset = offsetIn(page, this);
		target.onCheckDrop(draggingObject, touchX - offset[0], touchY - offset[1]);
	}

	private void checkPageTurn() {
		PageContainer pages = host.getPageContainer();
		// Example: a width of 1080 gives an edge of 108, so x below 108 turns back and x above 972
		// turns forward, if such a page exists.
		int edge = getWidth() / 10;
		Runnable task = null;
		if (touchX < edge && pages.havePreviousPage()) {
			task = previousPageTask;
		} else if (touchX > getWidth() - edge && pages.haveNextPage()) {
			task = nextPageTask;
		}
		// Leaving the edges cancels any pending turn and its update.
		if (task == null) {
			removeCallbacks(previousPageTask);
			removeCallbacks(nextPageTask);
			removeCallbacks(updateTask);
			pageTurnScheduled = false;
		} else if (!pageTurnScheduled && pages.isAutoScrollEnable()) {
			pageTurnScheduled = true;
			// The turn runs after 500 ms and the update, which checks the new page, after 1000 ms.
			postDelayed(task, PAGE_TURN_DELAY);
			postDelayed(updateTask, PAGE_TURN_DELAY * 2);
		}
	}

	private void finishDrag() {
		// Pending tasks are removed first so no page turns after the drop.
		removeCallbacks(previousPageTask);
		removeCallbacks(nextPageTask);
		removeCallbacks(updateTask);
		pageTurnScheduled = false;
		dragging = false;
		View page = host.getPageContainer().getCurrentPage();
		if (page instanceof DropTarget) {
			((DropTarget) page).onDropFinish(draggingObject);
		}
		// draggingObject.parent, when it is a DropTarget other than the current page, is told too,
		// so both pages hear of the drop.
		if (draggingObject.parent instanceof DropTarget && draggingObject.parent != page) {
			((DropTarget) draggingObject.parent).onDropFinish(draggingObject);
		}
		draggingObject.reset();
		dropTarget = null;
		dragView = null;
		host.unattach(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (dragging && dragView != null) {
			canvas.save();
			// Until the anchor is set the view is drawn where it lay; after that it is shifted by
			// the finger's travel from the anchor.
			canvas.translate(startLeft + (anchorX < 0 ? 0 : touchX - anchorX), startTop + (anchorX < 0 ? 0 : touchY - anchorY));
			dragView.draw(canvas);
			canvas.restore();
		}
	}
}
