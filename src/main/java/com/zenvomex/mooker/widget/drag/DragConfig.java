package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.zenvomex.mooker.common.CommonParam;

/**
 * Sizes of the drag grid, worked out once from the screen density, and the cells' status.
 */
public class DragConfig {

	public static final String TAG = "DragConfig";

	public static final boolean DEBUG = CommonParam.DEBUG;

	/**
	 * Cell.CELL_STATUS_NORMAL or Cell.CELL_STATUS_EDIT, for every cell at once.
	 */
	public static int CELL_STATUS = Cell.CELL_STATUS_NORMAL;

	/**
	 * Cells on every page but those given their own size.
	 */
	static final int PAGE_SIZE = 9;

	static final int COLUMNS = 3;

	private static int cellContentMargin = 4;

	private static int cellSpace = 8;

	private static int borderPadding = 8;

	public static void initConfig(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		cellContentMargin = (int) (4 * density);
		cellSpace = (int) (8 * density);
		borderPadding = (int) (8 * density);
		CELL_STATUS = Cell.CELL_STATUS_NORMAL;
	}

	public static int getCellContentMargging() {
		return cellContentMargin;
	}

	static int getCellSpace() {
		return cellSpace;
	}

	static int getBorderPadding() {
		return borderPadding;
	}

	public static void debugCellLayout(CellLayout layout, ViewGroup grid, String msg) {
		Log.d(TAG, msg + " cell:" + (grid == null ? -1 : grid.indexOfChild(layout)) + " of " + grid);
	}
}
