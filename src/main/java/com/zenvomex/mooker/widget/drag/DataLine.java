package com.zenvomex.mooker.widget.drag;

/**
 * A line of data cut into segments (pages): each segment holds a fixed number of items, the last
 * one what is left. Listeners hear of deletes, moves and segment count changes.
 */
public interface DataLine<T> {

	int indexOf(Object data);

	/**
	 * Writes the segment of the flat index into result[0] and the index inside it into result[1].
	 */
	void indexInSegment(int index, int[] result);

	/**
	 * The listener hears of the next removal only.
	 */
	void registerLocationChangedListener(OnLocationChangedListener listener);

	void remove(Object data);

	/**
	 * The data at index of segment, or null past its end.
	 */
	T getData(int segment, int index);

	public interface Data {
		boolean isMoveable();

		boolean isDeletable();

		void setTag(int key, int value);

		int getTag(int key);
	}

	public interface DataObserver<T> {
		void onDataDelete(Object data, int index, Locations locations);

		void onDataMove(int fromSegment, int toSegment);
	}

	/**
	 * The old and new flat indexes of the items a removal shifted.
	 */
	public interface Locations {
		int getOldLocation(int index);

		int getNewLocation(int index);

		int size();

		int getUnmoveableCount();
	}

	public interface SegmentCountListener {
		void onSegmentCountChanged(int count);
	}

	public interface OnSegmentDestroyListener {
		void onSegmentDestroy(int index);
	}

	/**
	 * Registered per segment.
	 */
	public interface SegmentListener {
		void onSegmentDestroy(int originalSegIndex);

		void onDataSetChanged();

		void onDataMove(int from, int to);

		void onDeleteAffected(int originalSegIndex, int removedCount, Locations removedPositions);
	}

	/**
	 * Orders the items that follow a removed one before they close the gap.
	 */
	public interface RemoveSortFilter {
		Object getData(int pos);

		void put(Object data, int position);

		void onStart();

		int getPosition(int pos);

		void onFinish();

		void sort(int position);
	}

	public interface ReadOnlyList<T> {
		int getSize();

		T get(int index);
	}

	public interface OnLocationChangedListener {
		void onLocationChanged(Locations locations);
	}
}
