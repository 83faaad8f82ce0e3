/*
 * Builds pager pages as GridViews of a fixed number of square columns. configPage must run first:
 * from the page size and capacity it works out the column width and the width and height left
 * over. createrPage then applies these to a reused or new GridView, whose adapter reads one page's
 * items from a PageDataProvider. Subclasses supply the item views and may add view types or adjust
 * each grid before it is shown.
 */
package com.zenvomex.mooker.widget.pageview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Builds each page as a GridView of numColumns square columns, itemSpace apart; subclasses make
 * the item views.
 */
public abstract class PageCreaterGridViewImpl<T> implements PageCreater<T> {

	private final int numColumns;

	private final int itemSpace;

	private final boolean useHorizontalPadding;

	private final boolean useVerticlePadding;

	private int columnWidth;

	private int castoffWidth;

	private int castoffHeight;

	private int pageCapacity;

	public PageCreaterGridViewImpl(int numColumns, int itemSpace, boolean useHorizontalPadding,
			boolean useVerticlePadding) {
		this.numColumns = numColumns;
		this.itemSpace = itemSpace;
		this.useHorizontalPadding = useHorizontalPadding;
		this.useVerticlePadding = useVerticlePadding;
	}

	/**
	 * The width and height the columns leave over are the castoff, shared out as margins.
	 */
	@Override
	public void configPage(int pageWidth, int pageHeight, int currentPageCapacity) {
		pageCapacity = currentPageCapacity;
		int padding = useHorizontalPadding ? 2 * itemSpace : 0;
		// Page width minus the optional side padding (one gap on each side) and the gaps between
		// columns, split evenly: 720 wide, 4 columns, space 10 and padding on give (720 - 20 - 30)
		// / 4 = 167.
		columnWidth = (pageWidth - padding - (numColumns - 1) * itemSpace) / numColumns;
		// Width left after the columns and gaps, with the padding included in it: 720 - 668 - 30 =
		// 22 in the example.
		castoffWidth = pageWidth - numColumns * columnWidth - (numColumns - 1) * itemSpace;
		// Rows rounded up from the capacity: 10 items in 4 columns make 3 rows.
		int rows = (currentPageCapacity + numColumns - 1) / numColumns;
		padding = useVerticlePadding ? 2 * itemSpace : 0;
		// Rows are taken as square, columnWidth tall, and the result is clamped at 0 when they
		// don't fit: height 600 with padding on gives 600 - 20 - 501 - 20 = 59.
		castoffHeight = Math.max(0, pageHeight - padding - rows * columnWidth - (rows - 1) * itemSpace);
	}

	@Override
	public View createrPage(int position, View convertView, ViewGroup pageContainer,
			PageDataProvider<T> pageDataProvider) {
		// A recycled view is reused only if it is a GridView; anything else gets a new grid.
		GridView grid = convertView instanceof GridView ? (GridView) convertView : new GridView(pageContainer.getContext());
		grid.setNumColumns(numColumns);
		grid.setColumnWidth(columnWidth);
		grid.setHorizontalSpacing(itemSpace);
		grid.setVerticalSpacing(itemSpace);
		grid.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// A new adapter on each call binds the grid to this page number.
		grid.setAdapter(new PageGridAdapter<T>(this, pageDataProvider, position));
		perShowGridConfig(grid, position);
		return grid;
	}

	@Override
	public void onPageRecycle(View view) {
	}

	@Override
	public int getPageCapacity() {
		return pageCapacity;
	}

	@Override
	public void onDataChanged(PageDataProvider<T> pageDataProvider) {
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent, T item);

	public int getItemType(int position, T item) {
		return 0;
	}

	protected int getItemTypeCount() {
		return 1;
	}

	public int getColumnWidth() {
		return columnWidth;
	}

	protected void perShowGridConfig(GridView gv, int pageNo) {
	}

	public int getCastoffHeight() {
		return castoffHeight;
	}

	public int getCastoffWidth() {
		return castoffWidth;
	}

	public int getItemHorizontalSpace() {
		return itemSpace;
	}

	public int getItemVerticleSpace() {
		return itemSpace;
	}

	/**
	 * The items of one page.
	 */
	private static class PageGridAdapter<T> extends BaseAdapter {

		private final PageCreaterGridViewImpl<T> creater;

		private final PageDataProvider<T> provider;

		private final int page;

		PageGridAdapter(PageCreaterGridViewImpl<T> creater, PageDataProvider<T> provider, int page) {
			this.creater = creater;
			this.provider = provider;
			this.page = page;
		}

		@Override
		public int getCount() {
			// The count comes from the provider for this page, not from pageCapacity.
			return provider.getPageItemCount(page);
		}

		@Override
		public T getItem(int position) {
			return provider.getPageItem(page, position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Types must stay below getItemTypeCount, as BaseAdapter view reuse requires.
			return creater.getItemType(position, getItem(position));
		}

		@Override
		public int getViewTypeCount() {
			return creater.getItemTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return creater.getItemView(position, convertView, parent, getItem(position));
		}
	}
}
