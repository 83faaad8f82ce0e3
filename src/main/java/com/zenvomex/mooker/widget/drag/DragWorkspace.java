/*
 * Hosts a page container, added at construction, and a drag layer that attach adds at full size
 * and unattach removes again. Touches go first to a double-tap gesture detector, then to the drag
 * layer while it is dragging, else to the children as usual. Edit mode is a per-workspace flag
 * mirrored into the static DragConfig.CELL_STATUS, so the last workspace toggled sets the status
 * for every cell. Each toggle refreshes every CellLayout in the tree and then tells the observers.
 */
package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.WorkspaceDoubleTapListener;

/**
 * Hosts the page container and the drag layer; the drag layer joins the view tree only through
 * attach, not at construction. A drag starts edit mode, a double tap in edit mode ends it.
 */
public class DragWorkspace extends FrameLayout implements DragLayerHost {
    // 页面容器
    private PageContainerImpl pageContainer;
    // 拖拽图层
    private DragLayer dragLayer;

    /**
     * Changed only by toggleEditMode; starts false, so the first attach turns edit mode on.
     */
    private boolean editting;

    private GestureDetector gestureDetector;

    /**
     * Observers are never removed, and one registered twice is told twice of each change.
     */
    private final ArrayList<DragStatusObserver> dragStatusObservers = new ArrayList<DragStatusObserver>();

    public DragWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragWorkspace(Context context) {
        super(context);
        init();
    }

    private void init() {
        pageContainer = new PageContainerImpl(getContext());
        addView(pageContainer);
        dragLayer = new DragLayer(getContext(), this);
        gestureDetector = new GestureDetector(getContext(), new WorkspaceDoubleTapListener(this));
    }

    @Override
    public void attach(DragLayer dragLayer) {
        // Params are made only once; the same object is then widened, so the width and height
        // still take effect after setLayoutParams.
        if (this.dragLayer.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            this.dragLayer.setLayoutParams(layoutParams);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // ViewGroup throws when adding a view that already has a parent, so a second attach skips
        // addView.
        if (this.dragLayer.getParent() != this) addView(this.dragLayer);
        // Attach never turns edit mode off; only a toggle from elsewhere does.
        if (!editting) {
            toggleEditMode(this);
        }
    }

    @Override
    public void unattach(DragLayer dragLayer) {
        removeView(this.dragLayer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An event the detector consumes reaches neither the drag layer nor the children.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // while dragging, all touch events go to the drag layer
        if (dragLayer.isDragging()) {
            return dragLayer.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public PageContainer getPageContainer() {
        return pageContainer;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public boolean isEditting() {
        return editting;
    }

    public void registerDragStatusObserver(DragStatusObserver observer) {
        dragStatusObservers.add(observer);
    }

    /**
     * Turns edit mode on or off: the cells show or hide their remove buttons and the observers
     * hear of it.
     */
    public static void toggleEditMode(DragWorkspace workspace) {
        workspace.editting = !workspace.editting;
        DragConfig.CELL_STATUS = workspace.editting ? Cell.CELL_STATUS_EDIT : Cell.CELL_STATUS_NORMAL;
        refreshCells(workspace);
        DragStatus status = workspace.editting ? DragStatus.editting : DragStatus.finished;
        for (DragStatusObserver observer : workspace.dragStatusObservers) {
            observer.onDragStatusChange(status);
        }
    }

    /**
     * The walk stops at a CellLayout, so views nested inside a cell are not visited.
     */
    private static void refreshCells(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CellLayout) {
                ((CellLayout) child).refreshStatus();
            } else if (child instanceof ViewGroup) {
                refreshCells((ViewGroup) child);
            }
        }
    }

    public enum DragStatus {
        editting, finished
    }

    public interface DragStatusObserver {
        void onDragStatusChange(DragStatus status);
    }
}
