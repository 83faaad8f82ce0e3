/*
 * Lays out one pager page of cells taken from one segment of a shared data line, putting child i
 * into a square slot worked out from i alone, and rebuilds those children from the data line
 * whenever refreshChildren runs. A touch-down records which slot was hit, so the click and
 * long-click listeners can act on it. beginDrag fills the drag layer's shared dragging object and
 * hides the picked view in place. While a drag passes over this page, onCheckDrop picks the
 * hovered slot and slides that cell toward the dragged one, and animationRunning blocks further
 * checks until setAnimationRunning clears it. Removals arrive through onLocationChanged, which
 * rebuilds the page and slides the trailing cells in.
 */
package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenvomex.mooker.model.Source;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellRemoveListener;
import unnamed.DragAnimationEndListener;
import unnamed.DraggableGridDataListener;
import unnamed.DraggingObject;
import unnamed.GridAnimationEndListener;
import unnamed.GridAnimationStartTask;
import unnamed.GridItemClickListener;
import unnamed.GridItemLongClickListener;

/**
 * One page of the source grid: the cells of one segment of the data line, three to a row, in
 * square slots. A click opens the cell under the finger, a long press starts dragging it; while a
 * cell is dragged over the page, the cell it hovers over makes way and the data moves.
 */
public class DraggableGridView extends ViewGroup implements DropTarget, DataLine.OnLocationChangedListener {

	public static final String TAG = "DraggableGridView";

	/**
	 * Length in milliseconds of both the swap slide in onCheckDrop and the slide-in after a
	 * removal.
	 */
	private static final int ANIMATION_DURATION = 150;

	/**
	 * Slot most recently chosen as the swap target on this page; onStartCheckDrop resets it to -1.
	 */
	public int lastTarget = -1;

	/**
	 * Child index of the cell being dragged, kept invisible, or -1; set by beginDrag and
	 * refreshChildren, cleared by onDropFinish.
	 */
	public int draggedViewPos = -1;

	/**
	 * Side length in pixels of every square slot, worked out again from the width on each measure.
	 */
	public int childSize;

	/**
	 * Views given a slide by onLocationChanged, collected here before the start task is posted.
	 */
	public List<View> animatingViews = new ArrayList<View>();

	public View.OnClickListener secondaryOnClickListener;

	public View.OnLongClickListener secondaryOnLongClickListener;

	/**
	 * Segment of the data line this page shows; fixed for the page's life.
	 */
	private final int pageIndex;

	private final DataLineCellsImpl dataLine;

	private final DragLayer dragLayer;

	private final OnCellClickListener cellClickListener;

	private final Cell.CellActionListener<Source> cellActionListener = new CellRemoveListener(this);

	private final Animation.AnimationListener gridAnimationEndListener = new GridAnimationEndListener(this);

	private int borderLeft;
	private int borderTop;
	private int borderRight;
	private int borderBottom;

	/**
	 * Gap in pixels between neighbouring slots, used both across and down.
	 */
	private final int space;

	private int lastIndex = -1;

	/**
	 * True from the start of a swap slide in onCheckDrop until setAnimationRunning clears it;
	 * while true, new drag positions are ignored, so only one swap runs at a time.
	 */
	private boolean animationRunning;

	private boolean interceptDataSetChange;

	/**
	 * Set when onLocationChanged starts the removal slide, cleared by resetAnimationState.
	 */
	private boolean deleteAnimating;

	/**
	 * First slot that slides after a removal; at -1 the clamp in onLocationChanged makes every
	 * child slide.
	 */
	private int interceptPosition = -1;

	public DraggableGridView(Context context, DataLineCellsImpl dataLine, int pageIndex, DragLayer dragLayer,
			OnCellClickListener cellClickListener) {
		super(context);
		this.dataLine = dataLine;
		this.pageIndex = pageIndex;
		this.dragLayer = dragLayer;
		this.cellClickListener = cellClickListener;
		space = DragConfig.getCellSpace();
		int border = DragConfig.getBorderPadding();
		setBorderPadding(border, border, border, border);
		// Slot size is first taken from the screen width, so views added before the first measure
		// already get a size; onMeasure then replaces it using the real width.
		computeChildSize(getResources().getDisplayMetrics().widthPixels);
		setOnClickListener(new GridItemClickListener(this));
		setOnLongClickListener(new GridItemLongClickListener(this));
		// Lets the data line call back into this page about its segment;
		// PageViewAdapter.destroyItem unregisters it.
		dataLine.registerSegmentListener(pageIndex, new DraggableGridDataListener(this));
	}

	private void computeChildSize(int width) {
		// Width minus both borders and the gaps between columns, split evenly: width 1080, borders
		// 30, space 15 and 3 columns give (1080 - 60 - 30) / 3 = 330. Integer division leaves any
		// remainder on the right, since slots start at borderLeft.
		childSize = (width - borderLeft - borderRight - (DragConfig.COLUMNS - 1) * space) / DragConfig.COLUMNS;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * The cell under the last finger down, or -1.
	 */
	public int getLastIndex() {
		return lastIndex;
	}

	public int getItemCount() {
		return getChildCount();
	}

	public int calculateGridHeight(int rows) {
		// Both borders plus rows slots and the rows - 1 gaps between them: borders 30, childSize
		// 330, space 15 and 2 rows give 60 + 660 + 15 = 735.
		return borderTop + borderBottom + rows * childSize + (rows - 1) * space;
	}

	public int getBorderPaddingLeft() {
		return borderLeft;
	}

	public int getBorderPaddingRight() {
		return borderRight;
	}

	public int getBorderPaddingTop() {
		return borderTop;
	}

	public int getBorderPaddingBottom() {
		return borderBottom;
	}

	public void setBorderPadding(int left, int top, int right, int bottom) {
		borderLeft = left;
		borderTop = top;
		borderRight = right;
		borderBottom = bottom;
		requestLayout();
	}

	public int getVerticalSpace() {
		return space;
	}

	public void logDebug(String msg) {
		Log.d(TAG, "page " + pageIndex + ": " + msg);
	}

	private int slotLeft(int index) {
		// Column is index % COLUMNS, and each column sits one slot plus one gap further right;
		// with 3 columns, index 4 is column 1, so left = borderLeft + childSize + space.
		return borderLeft + index % DragConfig.COLUMNS * (childSize + space);
	}

	private int slotTop(int index) {
		// Row is index / COLUMNS; with 3 columns, index 4 is row 1.
		return borderTop + index / DragConfig.COLUMNS * (childSize + space);
	}

	private int indexAt(int x, int y) {
		// Only slots that hold a child are tested, so a point over a gap, a border or an empty
		// slot yields -1.
		for (int i = 0; i < getChildCount(); i++) {
			int left = slotLeft(i);
			int top = slotTop(i);
			if (x >= left && x < left + childSize && y >= top && y < top + childSize) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		computeChildSize(width);
		// Every child is measured to exactly the slot square, whatever size it asks for.
		int childSpec = getChildMeasureSpec(childSize);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childSpec, childSpec);
		}
		// Rows rounded up: 7 children in 3 columns give (7 + 2) / 3 = 3.
		int rows = (getChildCount() + DragConfig.COLUMNS - 1) / DragConfig.COLUMNS;
		// An empty page is still one row tall; resolveSize lets a smaller parent limit cap the
		// height.
		setMeasuredDimension(width, resolveSize(calculateGridHeight(Math.max(rows, 1)), heightMeasureSpec));
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions come only from child order, so changing the order of the children is enough to
		// move cells.
		reorderChildren();
	}

	/**
	 * Puts each child into the slot of its index.
	 */
	public void reorderChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			int left = slotLeft(i);
			int top = slotTop(i);
			getChildAt(i).layout(left, top, left + childSize, top + childSize);
		}
	}

	@Override
	public void removeViewInLayout(View view) {
		super.removeViewInLayout(view);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Recorded before the children or the click listeners see the event, so getLastIndex
			// names the slot under this press.
			lastIndex = indexAt((int) ev.getX(), (int) ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}

	public static DataLineCellsImpl getDataLine(DraggableGridView gv) {
		return gv.dataLine;
	}

	public static DragLayer getDragLayer(DraggableGridView gv) {
		return gv.dragLayer;
	}

	public static OnCellClickListener getCellClickListener(DraggableGridView gv) {
		return gv.cellClickListener;
	}

	public static Cell.CellActionListener<Source> getCellActionListener(DraggableGridView gv) {
		return gv.cellActionListener;
	}

	public static Animation.AnimationListener getGridAnimationEndListener(DraggableGridView gv) {
		return gv.gridAnimationEndListener;
	}

	public static ViewGroup getDebugLayout(DraggableGridView gv) {
		return gv;
	}

	/**
	 * The page the dragged cell was picked up from.
	 */
	public static ViewGroup getDragSource(DraggableGridView gv) {
		// Reads the shared dragging object, so the result only means something after beginDrag has
		// set its parent.
		return gv.dragLayer.getDraggingObject().parent;
	}

	public static ViewGroup.LayoutParams getDefaultLayoutParams(DraggableGridView gv) {
		return new ViewGroup.LayoutParams(gv.childSize, gv.childSize);
	}

	public static int getChildMeasureSpec(int size) {
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}

	public static boolean isSizeChanged(View view, int width, int height) {
		return view.getMeasuredWidth() != width || view.getMeasuredHeight() != height;
	}

	public static boolean isAnimationRunning(DraggableGridView gv) {
		return gv.animationRunning;
	}

	public static void setAnimationRunning(DraggableGridView gv, boolean running) {
		gv.animationRunning = running;
	}

	public static boolean isDeleteAnimating(DraggableGridView gv) {
		return gv.deleteAnimating;
	}

	public static boolean isInterceptDataSetChange(DraggableGridView gv) {
		return gv.interceptDataSetChange;
	}

	public static void setInterceptDataSetChange(DraggableGridView gv, boolean intercept) {
		gv.interceptDataSetChange = intercept;
	}

	public static void setInterceptPosition(DraggableGridView gv, int position) {
		gv.interceptPosition = position;
	}

	/**
	 * Takes the view from any page that still holds it and gives it its params.
	 */
	public static void attachCellView(DraggableGridView gv, View view, ViewGroup.LayoutParams params) {
		// addViewInLayout throws if the view still has a parent, and a cell may hand back a view
		// that another page holds, so the view is taken out first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setLayoutParams(params);
	}

	public static void addCellView(DraggableGridView gv, View view) {
		// addViewInLayout asks for no layout itself; refreshChildren requests a single layout once
		// every cell is in.
		gv.addViewInLayout(view, -1, view.getLayoutParams(), true);
		if (view instanceof CellLayout && ((CellLayout) view).getCell() != null) {
			((CellLayout) view).getCell().onAttach();
		}
	}

	/**
	 * Hands a removed child's cell to the cache.
	 */
	public static void recycleChild(DraggableGridView gv, View view) {
		// Clears any slide still set on the view before its cell is detached.
		view.clearAnimation();
		if (view instanceof CellLayout && ((CellLayout) view).getCell() != null) {
			((CellLayout) view).getCell().onDetach();
		}
	}

	/**
	 * Rebuilds the children from this page's data; the cell being dragged stays hidden.
	 */
	public static void refreshChildren(DraggableGridView gv) {
		// Walks backward so that removing a child does not shift the indexes still to visit.
		for (int i = gv.getChildCount() - 1; i >= 0; i--) {
			View child = gv.getChildAt(i);
			gv.removeViewInLayout(child);
			recycleChild(gv, child);
		}
		// Taken once before the loop; with no drag running, no cell is hidden.
		DraggingObject dragging = gv.dragLayer.isDragging() ? gv.dragLayer.getDraggingObject() : null;
		gv.draggedViewPos = -1;
		int childSpec = getChildMeasureSpec(gv.childSize);
		Cell<Source> cell;
		// Reads cells 0, 1, 2, and so on of this segment until getData returns null, so the page
		// holds as many cells as the segment does.
		for (int i = 0; (cell = gv.dataLine.getData(gv.pageIndex, i)) != null; i++) {
			cell.setCellActionListener(gv.cellActionListener);
			CellLayout view = cell.getCellViewOrCreate(gv);
			attachCellView(gv, view, getDefaultLayoutParams(gv));
			addCellView(gv, view);
			// Measured right away only when the size is off, so the view has slot size before the
			// next layout pass.
			if (isSizeChanged(view, gv.childSize, gv.childSize)) {
				view.measure(childSpec, childSpec);
			}
			// Compared by identity: the dragged cell keeps its slot but stays invisible while the
			// drag layer shows it.
			if (dragging != null && dragging.cell == cell) {
				gv.draggedViewPos = i;
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
		gv.requestLayout();
		gv.invalidate();
	}

	public static void beginDrag(DraggableGridView gv, Cell cell, int index) {
		// Ignored for a missing or fixed cell, and while a drag is already running, so the shared
		// dragging object is never overwritten mid-drag.
		if (cell == null || !cell.isMoveable() || gv.dragLayer.isDragging()) {
			return;
		}
		View view = gv.getChildAt(index);
		DraggingObject object = gv.dragLayer.getDraggingObject();
		// Clears the previous drag before both the current and the origin page and index are set
		// to this page and slot.
		object.reset();
		object.cell = cell;
		object.page = object.originPage = gv.pageIndex;
		object.index = object.originIndex = index;
		object.left = view.getLeft();
		object.top = view.getTop();
		object.parent = gv;
		object.valid = true;
		gv.draggedViewPos = index;
		gv.dragLayer.startDrag(view);
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the dropped cell's data from where it was to the target slot of the current page.
	 */
	public static void onCellDropped(DraggableGridView gv, ViewGroup dragSource, Cell cell, int page, int index,
			int currentPage, int target) {
		// Both positions become flat indexes across all segments, so a cell can move from one page
		// to another.
		gv.dataLine.move(gv.dataLine.toFlatIndex(page, index), gv.dataLine.toFlatIndex(currentPage, target));
	}

	public static void clearDragState(DraggableGridView gv) {
		for (int i = 0; i < gv.getChildCount(); i++) {
			gv.getChildAt(i).clearAnimation();
		}
	}

	public static void finishDragAnimation(DraggableGridView gv) {
		gv.requestLayout();
		gv.invalidate();
	}

	public static void finishGridAnimation(DraggableGridView gv) {
		clearDragState(gv);
		gv.invalidate();
	}

	public static void updateChildLayout(DraggableGridView gv) {
		gv.requestLayout();
	}

	public static void notifyGridChanged(DraggableGridView gv) {
		gv.invalidate();
	}

	public static void resetAnimationState(DraggableGridView gv) {
		gv.deleteAnimating = false;
		gv.interceptPosition = -1;
	}

	private Animation slideFrom(int fromIndex, int toIndex) {
		// Starts at the offset from slot fromIndex to slot toIndex and ends at 0, so a view
		// already laid out in toIndex seems to glide in from fromIndex. With 3 columns, 3 to 2
		// starts two slots left and one row down.
		Animation animation = new TranslateAnimation(slotLeft(fromIndex) - slotLeft(toIndex), 0,
				slotTop(fromIndex) - slotTop(toIndex), 0);
		animation.setDuration(ANIMATION_DURATION);
		return animation;
	}

	/**
	 * A cell of this page was removed: the cells after it slide into their new slots.
	 */
	@Override
	public void onLocationChanged(DataLine.Locations locations) {
		// Set before the rebuild, so isDeleteAnimating already reports the removal slide.
		deleteAnimating = true;
		// Read before refreshChildren; children before this slot keep still.
		int from = interceptPosition;
		refreshChildren(this);
		// Each child from the first changed slot starts one slot further on, where its cell sat
		// before the removal.
		for (int i = Math.max(from, 0); i < getChildCount(); i++) {
			View view = getChildAt(i);
			view.setAnimation(slideFrom(i + 1, i));
			animatingViews.add(view);
		}
		// Posted, so the start task runs after this call has returned.
		post(new GridAnimationStartTask(this));
	}

	@Override
	public void onStartCheckDrop(DraggingObject dragObject) {
		lastTarget = -1;
	}

	/**
	 * The cell under the dragged one slides to the dragged one's slot; when it is there the data
	 * moves (DragAnimationEndListener).
	 */
	@Override
	public void onCheckDrop(DraggingObject dragObject, int x, int y) {
		// Every position is dropped while a swap slide runs or once the dragging object is marked
		// invalid.
		if (animationRunning || !dragObject.valid) {
			return;
		}
		int target = indexAt(x, y);
		// Nothing to do over a gap or an empty slot, or over the dragged cell's own slot on its
		// own page.
		if (target < 0 || (dragObject.page == pageIndex && target == dragObject.index)) {
			return;
		}
		Cell<Source> cell = dataLine.getData(pageIndex, target);
		// Cells marked not moveable never make way.
		if (cell == null || !cell.isMoveable()) {
			return;
		}
		lastTarget = target;
		// On the drag's own page the target slides toward the dragged cell's slot; on another page
		// from equals target, so the slide covers no distance and only the end listener's work
		// takes effect.
		int from = dragObject.page == pageIndex ? dragObject.index : target;
		// Slides from 0 to the offset of slot from: with 3 columns, target 5 moving toward dragged
		// slot 3 goes two slots left and stays in row 1.
		Animation animation = new TranslateAnimation(0, slotLeft(from) - slotLeft(target), 0, slotTop(from) - slotTop(target));
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(new DragAnimationEndListener(this));
		// Set before the slide starts, so a move that arrives during it is dropped.
		animationRunning = true;
		getChildAt(target).startAnimation(animation);
	}

	@Override
	public void onDropFinish(DraggingObject dragObject) {
		// Once the drop is over, every child is shown again, the hidden dragged one included.
		draggedViewPos = -1;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	public interface OnCellClickListener {
		void onItemClick(CellLayout cellLayout);
	}
}
