/*
 * Keeps a data line's items in a SparseArray keyed by position, between onStart and onFinish. sort
 * changes nothing.
 */
package unnamed;

import android.util.SparseArray;

import com.zenvomex.mooker.widget.drag.BaseDataLine;
import com.zenvomex.mooker.widget.drag.DataLine;

public final class SparseDataLineFilter implements
		DataLine.RemoveSortFilter {

	SparseArray data;
	final BaseDataLine line;

	@Override
	public final Object getData(int pos) {
		// SparseArray orders keys ascending, so index pos reads items in position order whatever
		// order they were put in. A repeated position overwrites the earlier item.
		return (DataLine.Data)data.valueAt(pos);
	}

	@Override
	public final void put(Object data, int index) {
		this.data.put(index, (DataLine.Data) data);
	}

	public SparseDataLineFilter(BaseDataLine basedataline) {
		this.line = basedataline;
	}

	@Override
	public final void onStart() {
		// Must run before put, since the array is only created here.
		this.data = new SparseArray();
	}

	@Override
	public final int getPosition(int pos) {
		return data.keyAt(pos);
	}

	@Override
	public final void onFinish() {
		if (data != null) {
			data.clear();
			data = null;
		}
	}

	@Override
	public final void sort(int index) {
	}
}
