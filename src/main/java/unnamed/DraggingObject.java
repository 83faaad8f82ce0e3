/*
 * Mutable record of the item being dragged: where it last was (page, index, left, top), where it
 * started (origin page and index), its cell, its parent and whether it is valid.
 */
package unnamed;

import android.view.ViewGroup;

import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DragLayer;

/**
 * 正在拖动的对象
 * 
 */
public final class DraggingObject  {

	/** 前一个拖动对象的实际所在页位置索引 */
	public int page;
	/** 前一个拖动对象的实际所在在页内的索引位置 */
	public int index;
	/** 拖动对象的单元 Cell */
	public Cell<?> cell;
	/** 前一个拖动对象的左边的位置 */
	public int left;
	/** 前一个拖动对象的顶边的位置 */
	public int top;
	/** 拖动对象的父布局 */
	public ViewGroup parent;
	/**第一次显示的时候拖动对象所在的索引位置*/
	public int originIndex = -1;
	/**第一次显示的时候拖动对象所在的页索引*/
	public int originPage = -1;
	/** source 的有效性 */
	public boolean valid = false;
	/**
	 * Owning drag layer, fixed at construction and untouched by reset.
	 */
	final DragLayer dragLayer;

	public DraggingObject(DragLayer dragLayer) {
		this.dragLayer = dragLayer;
		reset();
	}

	/**
	 * 重置 source
	 */
	public final void reset() {
		// reset leaves left, top and parent as they were; only page, index, cell, the origins and
		// valid are cleared.
		page = index = -1;
		cell = null;
		originIndex = -1;
		originPage = -1;
		valid = false;
	}
}
