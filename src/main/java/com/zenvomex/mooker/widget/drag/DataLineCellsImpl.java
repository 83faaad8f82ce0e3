package com.zenvomex.mooker.widget.drag;

import com.zenvomex.mooker.model.Source;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DataLineCellFilter;

/**
 * The data line of the source cells. It keeps the source list it was given in the cells' order,
 * so removed and moved sources stay so when the list is shown again.
 */
public class DataLineCellsImpl extends BaseDataLine<Cell<Source>> {

	private ArrayList<Source> sources;

	public DataLineCellsImpl(Map<Integer, Integer> segmentSizes, int defaultSegmentSize) {
		super(segmentSizes, defaultSegmentSize);
		setRemoveSortFilter(new DataLineCellFilter(this));
	}

	void setCells(List<Cell<Source>> cells, ArrayList<Source> sources) {
		this.sources = sources;
		setData(cells);
	}

	@Override
	protected void onDataChanged() {
		sources.clear();
		for (int i = 0; i < getSize(); i++) {
			sources.add(get(i).getData());
		}
	}

	public ReadOnlyList<Cell<Source>> getDataSource() {
		return this;
	}
}
