/*
 * Collects a data line's cells with their original positions between onStart and onFinish. It can
 * move the one cell whose source is TYPE_CUSTOM_ADD to a new index.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DataLine;
import com.zenvomex.mooker.widget.drag.DataLineCellsImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class DataLineCellFilter implements
		DataLine.RemoveSortFilter {

	/**
	 * positions keeps each cell's original index. cells keeps the current order, which sort may
	 * change.
	 */
	Map<Cell<Source>, Integer> positions;
	List<Cell<Source>> cells;
	final DataLineCellsImpl dataLine;
	Cell<Source> selected;
	/**
	 * -1 means no TYPE_CUSTOM_ADD cell has been put.
	 */
	int removePosition;

	@Override
	public final Object getData(int pos) {
		return cells.get(pos);
	}

	@Override
	public final void put(Object o, int position) {
		Cell<Source> cell = (Cell<Source>) o;
		Source source = cell.getData();
		// If several such cells are put, the last one becomes selected.
		if (source != null && source.getType() == Source.TYPE_CUSTOM_ADD) {
			selected = cell;
			removePosition = position;
		}
		positions.put(cell, position);
		cells.add(cell);
	}

	public DataLineCellFilter(DataLineCellsImpl datalinecellsimpl) {
		dataLine = datalinecellsimpl;
		cells = new ArrayList<Cell<Source>>();
		positions = new HashMap<Cell<Source>, Integer>();
		removePosition = -1;
	}

	@Override
	public final void onStart() {
		positions.clear();
		cells.clear();
		selected = null;
		removePosition = -1;
	}

	@Override
	public final int getPosition(int pos) {
		// Maps an index in the current order back to that cell's original position.
		return positions.get(cells.get(pos)).intValue();
	}

	@Override
	public final void onFinish() {
		positions.clear();
		cells.clear();
		selected = null;
		removePosition = -1;
	}

	@Override
	public final void sort(int position) {
		if (selected != null) {
			// The target is shifted down by one and clamped at 0. The cell moves only if that
			// target lies before its original position.
			if (position - 1 < 0) {
				position = 0;
			} else {
				position -= 1;
			}
			if (position < removePosition) {
				cells.remove(selected);
				// Example: removePosition 5 and sort(3) give target 2, so the cell is removed and
				// reinserted at index 5 - 2 = 3, or appended if the list is shorter than that.
				position = removePosition - position;
				if (cells.size() < position) {
					cells.add(selected);
				} else {
					cells.add(position, selected);
				}
			}
		}
	}
}
