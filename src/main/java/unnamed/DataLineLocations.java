/*
 * Records pairs of old and new locations in insertion order and answers lookups by index. It also
 * holds an unmoveable count that callers set directly.
 */
package unnamed;

import com.zenvomex.mooker.widget.drag.BaseDataLine;
import com.zenvomex.mooker.widget.drag.DataLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataLineLocations implements DataLine.Locations {

	public DataLineLocations(BaseDataLine basedataline) {
		this.line = basedataline;
		oldLocations = new ArrayList<Integer>();
		newLocations = new HashMap<Integer, Integer>();
	}

	List<Integer> oldLocations;
	/**
	 * Keyed by old location. Adding the same old location twice leaves two list entries, and both
	 * read the latest new location.
	 */
	Map<Integer, Integer> newLocations;
	public int unmoveableCount;
	final BaseDataLine line;

	public final void clear() {
		oldLocations.clear();
		newLocations.clear();
		// clear resets the count to -1, while a fresh instance holds 0 until clear runs.
		unmoveableCount = -1;
	}

	public final void add(int i, int j) {
		oldLocations.add(Integer.valueOf(i));
		newLocations.put(Integer.valueOf(i), Integer.valueOf(j));
	}

	@Override
	public final int getOldLocation(int index) {
		return oldLocations.get(index).intValue();
	}

	@Override
	public final int getNewLocation(int index) {
		// Looks up the old location at that index, then the new location mapped to it.
		return newLocations.get(oldLocations.get(index)).intValue();
	}

	@Override
	public final int size() {
		return oldLocations.size();
	}

	@Override
	public final int getUnmoveableCount() {
		return unmoveableCount;
	}
}
