/*
 * Keeps the items in one flat list and maps flat indexes to segment and index by adding up segment
 * capacities from segment 0, so each lookup walks the segments before it. Both move and remove
 * change the list, call onDataChanged, then tell data observers and segment listeners; setData
 * only tells segment listeners and the count listener. The remove method refills the items behind
 * the gap in the RemoveSortFilter's order and records positions in locations, which observers and
 * the one-shot location listener receive.
 */
package com.zenvomex.mooker.widget.drag;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DataLineLocations;
import unnamed.SparseDataLineFilter;

/**
 * A DataLine over a list: segment i holds segmentSizes.get(i) items, or defaultSegmentSize when
 * the map has no entry for it.
 */
public abstract class BaseDataLine<T extends DataLine.Data> implements DataLine<T>, DataLine.ReadOnlyList<T> {

	private final ArrayList<T> data = new ArrayList<T>();

	/**
	 * May be null; then every segment has defaultSegmentSize.
	 */
	private final Map<Integer, Integer> segmentSizes;

	private final int defaultSegmentSize;

	private final SparseArray<SegmentListener> segmentListeners = new SparseArray<SegmentListener>();

	private final ArrayList<DataObserver<T>> observers = new ArrayList<DataObserver<T>>();

	/**
	 * Reused for every removal and cleared at its start, so listeners see only the latest removal.
	 */
	private final DataLineLocations locations = new DataLineLocations(this);

	private RemoveSortFilter removeSortFilter = new SparseDataLineFilter(this);

	private OnLocationChangedListener locationChangedListener;

	private SegmentCountListener segmentCountListener;

	private OnSegmentDestroyListener segmentDestroyListener;

	public BaseDataLine(Map<Integer, Integer> segmentSizes, int defaultSegmentSize) {
		this.segmentSizes = segmentSizes;
		this.defaultSegmentSize = defaultSegmentSize;
	}

	protected void setRemoveSortFilter(RemoveSortFilter filter) {
		this.removeSortFilter = filter;
	}

	/**
	 * Called after the items were removed or moved.
	 */
	protected void onDataChanged() {
	}

	public int getSegmentCapacity(int segment) {
		// Example: with sizes {0: 4} and default 9, segment 0 holds 4 items and every other
		// segment holds 9.
		Integer size = segmentSizes == null ? null : segmentSizes.get(segment);
		return size == null ? defaultSegmentSize : size;
	}

	private int getSegmentStart(int segment) {
		int start = 0;
		for (int i = 0; i < segment; i++) {
			// For the example above, segment 2 starts at 4 + 9 = 13.
			start += getSegmentCapacity(i);
		}
		return start;
	}

	/**
	 * At least one segment, even with no data.
	 */
	public int getSegmentCount() {
		int segment = 0;
		int end = getSegmentCapacity(0);
		// Adds segments until their total reaches the data size. With capacities 4, 9, 9 and 20
		// items, end goes 4, 13, 22 and the count is 3; with no items the loop never runs and the
		// count is 1.
		while (end < data.size()) {
			end += getSegmentCapacity(++segment);
		}
		return segment + 1;
	}

	@Override
	public int getSize() {
		return data.size();
	}

	@Override
	public T get(int index) {
		return data.get(index);
	}

	@Override
	public T getData(int segment, int index) {
		// An index past this segment's capacity gives null instead of reading into the next
		// segment.
		if (index < 0 || index >= getSegmentCapacity(segment)) {
			return null;
		}
		int flat = getSegmentStart(segment) + index;
		// In the last, partly filled segment the slots past the data give null.
		return flat < data.size() ? data.get(flat) : null;
	}

	@Override
	public int indexOf(Object item) {
		return data.indexOf(item);
	}

	@Override
	public void indexInSegment(int index, int[] result) {
		int segment = 0;
		int start = 0;
		// Example: capacities 4, 9 and index 13: 13 >= 4 moves start to 4 in segment 1, 13 >= 13
		// moves start to 13 in segment 2, so the result is {2, 0}.
		while (index >= start + getSegmentCapacity(segment)) {
			start += getSegmentCapacity(segment++);
		}
		result[0] = segment;
		result[1] = index - start;
	}

	public int toFlatIndex(int segment, int index) {
		return getSegmentStart(segment) + index;
	}

	public void registerDataObserver(DataObserver<T> observer) {
		observers.add(observer);
	}

	public void registerSegmentListener(int segment, SegmentListener listener) {
		segmentListeners.put(segment, listener);
	}

	public void unregisterSegmentListener(int segment) {
		segmentListeners.remove(segment);
	}

	public void setSegmentCountListener(SegmentCountListener listener) {
		this.segmentCountListener = listener;
	}

	public void setOnSegmentDestroyListener(OnSegmentDestroyListener listener) {
		this.segmentDestroyListener = listener;
	}

	@Override
	public void registerLocationChangedListener(OnLocationChangedListener listener) {
		this.locationChangedListener = listener;
	}

	/**
	 * Replaces all data; every segment is told and the segment count is reported.
	 */
	protected void setData(List<T> items) {
		data.clear();
		data.addAll(items);
		for (int i = 0; i < segmentListeners.size(); i++) {
			segmentListeners.valueAt(i).onDataSetChanged();
		}
		if (segmentCountListener != null) {
			segmentCountListener.onSegmentCountChanged(getSegmentCount());
		}
	}

	public void move(int from, int to) {
		int[] fromPos = new int[2];
		int[] toPos = new int[2];
		// The segments are worked out before the list changes, so observers get the segments of
		// the old indexes.
		indexInSegment(from, fromPos);
		indexInSegment(to, toPos);
		data.add(to, data.remove(from));
		onDataChanged();
		for (DataObserver<T> observer : observers) {
			// Observers get only segment numbers, while segment listeners below get the flat
			// indexes.
			observer.onDataMove(fromPos[0], toPos[0]);
		}
		for (int i = 0; i < segmentListeners.size(); i++) {
			segmentListeners.valueAt(i).onDataMove(from, to);
		}
	}

	@Override
	public void remove(Object item) {
		// Only the first item equal to the given one is removed.
		int index = data.indexOf(item);
		if (index < 0) {
			return;
		}
		// Taken before the removal, so a vanished segment can be spotted afterwards.
		int oldCount = getSegmentCount();
		data.remove(index);
		// the items after the gap close it in the order the filter gives
		locations.clear();
		removeSortFilter.onStart();
		// Each item behind the gap is put with its old flat index, i + 1, since the removal has
		// already shifted it one place left.
		for (int i = index; i < data.size(); i++) {
			removeSortFilter.put(data.get(i), i + 1);
		}
		removeSortFilter.sort(index + 1);
		for (int i = index; i < data.size(); i++) {
			// The filter hands back plain objects, hence the unchecked cast; locations pairs the
			// position the filter reports for each item with its new index i.
			data.set(i, (T) removeSortFilter.getData(i - index));
			locations.add(removeSortFilter.getPosition(i - index), i);
		}
		removeSortFilter.onFinish();
		onDataChanged();

		for (DataObserver<T> observer : observers) {
			observer.onDataDelete(item, index, locations);
		}
		OnLocationChangedListener listener = locationChangedListener;
		// The listener is cleared before it is called, so it hears only of this removal, and one
		// that registers again during the call stays for the next.
		locationChangedListener = null;
		if (listener != null) {
			listener.onLocationChanged(locations);
		}
		int[] position = new int[2];
		indexInSegment(index, position);
		for (int i = 0; i < segmentListeners.size(); i++) {
			int segment = segmentListeners.keyAt(i);
			// The segment that held the removed item gets onDataMove(index, index), later segments
			// get onDeleteAffected with a count of 1, earlier ones nothing.
			if (segment == position[0]) {
				segmentListeners.valueAt(i).onDataMove(index, index);
			} else if (segment > position[0]) {
				segmentListeners.valueAt(i).onDeleteAffected(segment, 1, locations);
			}
		}
		int count = getSegmentCount();
		if (count != oldCount) {
			// The last old segment, oldCount - 1, is reported gone. Example: default size 9 and 10
			// items make 2 segments; after a removal 9 items make 1, so segment 1 is destroyed.
			SegmentListener destroyed = segmentListeners.get(oldCount - 1);
			if (destroyed != null) {
				destroyed.onSegmentDestroy(oldCount - 1);
			}
			if (segmentDestroyListener != null) {
				segmentDestroyListener.onSegmentDestroy(oldCount - 1);
			}
			if (segmentCountListener != null) {
				segmentCountListener.onSegmentCountChanged(count);
			}
		}
	}
}
