package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hosts the page container and the drag layer; the drag layer joins the view tree only through
 * attach, not at construction.
 */
public class Workspace extends FrameLayout implements DragLayerHost {
    // 页面容器
    private PageContainerImpl pageContainer;
    // 拖拽图层
    private DragLayer dragLayer;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Workspace(Context context) {
        super(context);
        init();
    }

    private void init() {
        pageContainer = new PageContainerImpl(getContext());
        addView(pageContainer);
        dragLayer = new DragLayer(getContext(), this);
    }

    @Override
    public void attach(DragLayer dragLayer) {
        // Only fills in match-parent params when none are set, so params given earlier are kept.
        if (this.dragLayer.getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = generateDefaultLayoutParams();
            this.dragLayer.setLayoutParams(layoutParams);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The parent check avoids adding the layer twice. Being added after the page container
        // puts it on top.
        if (this.dragLayer.getParent() != this) addView(this.dragLayer);
    }

    @Override
    public void unattach(DragLayer dragLayer) {
        removeView(this.dragLayer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // while dragging, all touch events go to the drag layer
        if (dragLayer.isDragging()) {
            // Bypasses normal child dispatch so pages get no touches mid-drag.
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
}
