/*
 * Pools detached CellLayout views by cell type and hands them out again. processCellView reuses a
 * pooled layout of the cell's type or builds one, has the lazily created binder fill its content
 * from the cell's Source data, then stores the binder's type on the cell. recycleCellView later
 * files the layout under that stored type.
 */
package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenvomex.mooker.model.Source;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubscriptionCellViewCreater;

/**
 * Default implementation for {@link CellViewFactory}.
 *
 */
public class CellViewFactoryImpl implements CellViewFactory {

    public static final String TAG = "CellViewFactoryImpl";

    /**
     * Pool per cell type; a type's list can stay in the map, empty, after all its layouts are
     * handed out.
     */
    private SparseArray<List<CellLayout>> recycledLayouts = new SparseArray<List<CellLayout>>();

    private SubscriptionCellViewCreater itemBinder;

    /**
     * Constructs a new Cell view factory.
     */
    public CellViewFactoryImpl() {
    }

    public View processCellView(Cell<?> cell, ViewGroup parent) {
        if (cell != null) {
            Context context = parent.getContext();

            // The binder takes its Context from the first parent passed in; later parents'
            // contexts are not used for it.
            if (itemBinder == null) {
                itemBinder = new SubscriptionCellViewCreater(this, context);

            }

            Source data = (Source) cell.getData();
            int type = cell.getType();
            List<CellLayout> cached = recycledLayouts.get(type);
            CellLayout cellLayout = null;
            // Taking index 0 of a list that recycling appends to reuses the oldest recycled layout
            // first.
            if (cached != null && cached.size() > 0) {
                cellLayout = cached.remove(0);
            }

            View contentView = null;
            if (cellLayout == null) {
                cellLayout = new CellLayout(context);
            } else {
                // A reused layout hands its previous content view to the binder, while a new
                // layout passes null.
                contentView = cellLayout.getContentView();
            }

            contentView = itemBinder.createItemView(cellLayout, contentView, data);
            // The type is reset from the bound data, so a later recycle files this layout under
            // that type.
            int newType = itemBinder.getItemType(0, data);
            cell.setType(newType);
            cellLayout.setContentView(contentView);
            return cellLayout;
        }
        return null;
    }

    public boolean recycleCellView(Cell<?> cell) {
        if (cell != null) {
            CellLayout cellLayout = cell.getCellViewIfExist();
            if(cellLayout != null && cellLayout.getParent() == null) {//must not have parent
                int type = cell.getType();
                List<CellLayout> cached = recycledLayouts.get(type);
                if (cached == null) {
                    cached = new ArrayList<CellLayout>();
                    recycledLayouts.put(type, cached);
                }
                cached.add(cellLayout);
            } else {
                if (DragConfig.DEBUG) {
                    Log.d(TAG, "recycleCell failed:" + cellLayout + " haveParent:" + (cellLayout != null && cellLayout.getParent() != null));
                }
            }
        }
        return true;
    }

    @Override
    public boolean clearAllCache() {
        int size = recycledLayouts.size();
        for (int i = 0; i < size; i++) {
            recycledLayouts.get(recycledLayouts.keyAt(i)).clear();
        }
        recycledLayouts.clear();
        return true;
    }

}
