/*
 * On click, asks the layout for its current cell and requests that cell's removal.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.CellLayout;

public final class CellRemoveClickListener implements
		android.view.View.OnClickListener {

	public CellRemoveClickListener(CellLayout celllayout) {
		this.layout = celllayout;
	}

	final CellLayout layout;

	@Override
	public final void onClick(View view) {
		Cell cell = layout.getCell();
		// With no cell the click does nothing.
		if (cell != null)
			cell.invokeCellRequestRemove();
	}
}
