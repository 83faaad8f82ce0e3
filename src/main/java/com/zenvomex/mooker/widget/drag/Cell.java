/*
 * Holds one data item with its lazily built CellLayout, a type code, move and delete flags and
 * integer tags. getCellViewOrCreate asks the CellViewFactory for a view only when none is held,
 * and first drops the held view through release if the data's hashCode has changed since the last
 * call. onDetach hands the cell to the CacheManager, whose forced discard calls release, and
 * onAttach takes it back. Remove requests go to an externally set CellActionListener, which
 * release clears, so the listener has to be set again after each release.
 */
package com.zenvomex.mooker.widget.drag;

import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * 每一项数据有一个 {@link Cell} 与之对应，该类泛型 T 代表该类持有数据类型的引用。
 */
public class Cell<T> implements CacheManager.Releasable, DataLine.Data {

    /**
     * Set true right after the factory call even when the factory returned null, and reset to
     * false only by release.
     */
    private boolean cellViewReady = false;

    /**
     * Stays null until a view is requested while data is non-null; while it is null, no release
     * can be forced.
     */
    private Integer dataHashCode = null;

    /**
     * cell 类型，由具体业务定义
     */
    private int type;

    /**
     * 持有传入的实体类引用
     */
    private T data;

    SparseIntArray tagArray;

    /**
     * 创建及回收 View 的工厂
     */
    private CellViewFactory viewFactory;

    /**
     * 从外部获得的引用，用于内存控制
     */
    private CacheManager<Cell<T>> cacheManager;

    /**
     * 该 Cell 对应的视图
     */
    private CellLayout cellView;

    private boolean deletable;

    private boolean moveable;

    // 处理 cell 事件的实际对象，由外部传入，release 时清除避免内存泄漏
    private CellActionListener<T> cellActionListener;

    private CellLayout.OnAttachChangedListener attachChangedListener;

    public Cell(CellViewFactory viewFactory, CacheManager<Cell<T>> cacheManager) {
        this.viewFactory = viewFactory;
        this.cacheManager = cacheManager;
    }

    /**
     * 获得该 Cell 的 View，如果还没有则会生成，所以该函数可能会造成耗时，注意执行时机。
     * 数据的 hashCode 变化时会先释放旧的 View。View 的具体实现由外部的 {@link CellViewFactory} 负责
     * 
     * @see CellViewFactory
     */
    public CellLayout getCellViewOrCreate(ViewGroup container) {
        boolean forceRelease = false;
        if (dataHashCode == null) {
            if (data != null) {
                dataHashCode = data.hashCode();
            }
        } else {
            // Example: the first request records hash 5, then the data changes so its hash is 9;
            // the hashes differ, 9 is stored and the old view is released before a new one is
            // built.
            int dataHash = data.hashCode();
            if (dataHashCode != dataHash) {
                dataHashCode = dataHash;
                forceRelease = true;
            }
        }

        if (forceRelease) {
            // Runs before creation, so the factory recycles the stale view while this cell still
            // references it.
            release();
        }

        if (cellView == null) {
            cellView = (CellLayout) viewFactory.processCellView(this, container);
            if (null != cellView) {
                cellView.setCell(this);
            }
            cellViewReady = true;
        }
        return cellView;
    }

    public CellLayout getCellViewIfExist() {
        return cellView;
    }

    @Override
    public boolean release() {
        // The factory receives the cell itself rather than the view, so it recycles whatever the
        // cell holds at this moment.
        viewFactory.recycleCellView(this);
        cellActionListener = null;
        cellView = null;
        cellViewReady = false;
        return true;
    }

    @Override
    public void onForceDiscard() {
        release();
    }

    /**
     * 脱离时交由 CacheManager 管理，用于回收内存
     */
    public void onDetach() {
        if (cacheManager != null) {
            // With a null cache manager, a detached cell is never handed over and keeps its view
            // until release is called directly.
            cacheManager.addManage(this, this);
        }
    }

    /**
     * 重新附加时从 CacheManager 的管理中移除
     */
    public void onAttach() {
        if (cacheManager != null) {
            cacheManager.removeManage(this, this);
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isCellViewReady() {
        return cellViewReady;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCellActionListener(CellActionListener<T> cellActionListener) {
        this.cellActionListener = cellActionListener;
    }

    /**
     * 请求删除，通知 {@link CellActionListener}
     */
    public void invokeCellRequestRemove() {
        if (cellActionListener != null) {
            cellActionListener.onCellRequestRemove(this);
        }
    }

    public void setCellLayoutAttachListener(CellLayout.OnAttachChangedListener onAttachChangedListener) {
        this.attachChangedListener = onAttachChangedListener;
    }

    public CellLayout.OnAttachChangedListener getOnAttachChangedListener() {
        return attachChangedListener;
    }

    @Override
    public boolean isMoveable() {
        return moveable;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    @Override
    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    public void setTag(int key, int value) {
        // The array is created on the first setTag, so cells that carry no tags allocate nothing.
        if (tagArray == null) {
            tagArray = new SparseIntArray();
        }
        tagArray.put(key, value);
    }

    @Override
    public int getTag(int key) {
        if (tagArray != null) {
            // Returns -1 both for a missing key and when no tag was ever set, so a stored value of
            // -1 cannot be told apart from absence.
            return tagArray.get(key, -1);
        }
        return -1;
    }

    /**
     * Cell 的状态
     */
    public static final int CELL_STATUS_NORMAL = 0;
    public static final int CELL_STATUS_EDIT   = 1;

    public interface CellActionListener<T> {

        /**
         * Called only through invokeCellRequestRemove, and only while a listener is set.
         */
        void onCellRequestRemove(Cell<T> cell);

    }

}
