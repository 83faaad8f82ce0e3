/*
 * Mutable holder for four edge coordinates, tied to the data line it belongs to.
 */
package unnamed;

import com.zenvomex.mooker.widget.drag.BaseDataLine;

public final class DataLineBounds {

	public DataLineBounds(BaseDataLine basedataline) {
		this.line = basedataline;
	}

	public int bottom;
	public int left;
	public int right;
	public int top;
	final BaseDataLine line;
}
