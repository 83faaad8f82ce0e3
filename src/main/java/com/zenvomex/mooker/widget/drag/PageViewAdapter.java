/*
 * Turns a list of sources into cells, puts them into a data line split into segments, and builds
 * one draggable grid page per segment, passed through HomePageWraper. setData must run before the
 * pager asks for pages, since getPageView, destroyItem and notifyDataSetChanged use the data line
 * it creates; until then getCount reports 0. Every cell except the add-source one can be moved and
 * deleted. The add-source cell's view is tracked through an attach listener, so its "new" mark and
 * icon can be drawn again when either is updated.
 */
package com.zenvomex.mooker.widget.drag;

import android.view.View;
import android.view.ViewGroup;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.MultiPageAdapter;

import java.util.ArrayList;
import java.util.Map;

import unnamed.PageAttachChangedListener;
import unnamed.SubscriptionViewHolder;

/**
 * The pages of the source grid: one DraggableGridView per segment of the cells' data line, page 0
 * under the float strip (HomePageWraper). It also keeps the add-source cell's "new" mark and icon.
 */
public class PageViewAdapter extends MultiPageAdapter implements DataLine.OnSegmentDestroyListener {

	private final DragLayer dragLayer;

	/**
	 * Passed to every data line made in setData.
	 */
	private final Map<Integer, Integer> pageSizes;

	private final CacheManager<Cell<Source>> cacheManager;

	private final DraggableGridView.OnCellClickListener cellClickListener;

	private final CellViewFactory cellViewFactory = new CellViewFactoryImpl();

	private final HomePageWraper homePageWraper;

	private final CellLayout.OnAttachChangedListener attachChangedListener = new PageAttachChangedListener(this);

	private DataLineCreateListener dataLineCreateListener;

	private DataLine.SegmentCountListener segmentCountListener;

	private DataLine.OnSegmentDestroyListener segmentDestroyListener;

	private ArrayList<Source> sources;

	private DataLineCellsImpl dataLine;

	/**
	 * The add-source cell's view while it is attached.
	 */
	private CellLayout attachedView;

	private boolean haveNew;

	private String addSourceIconUrl;

	public PageViewAdapter(DragLayer dragLayer, Map<Integer, Integer> pageSizes, CacheManager<Cell<Source>> cacheManager,
			DraggableGridView.OnCellClickListener cellClickListener) {
		this.dragLayer = dragLayer;
		this.pageSizes = pageSizes;
		this.cacheManager = cacheManager;
		this.cellClickListener = cellClickListener;
		homePageWraper = new HomePageWraper(dragLayer.getContext());
	}

	public void setDataLineCreateListener(DataLineCreateListener listener) {
		dataLineCreateListener = listener;
	}

	public void setSegementCountListener(DataLine.SegmentCountListener listener) {
		segmentCountListener = listener;
	}

	public void setOnSegmentDestroyListener(DataLine.OnSegmentDestroyListener listener) {
		segmentDestroyListener = listener;
	}

	/**
	 * The list is kept: notifyDataSetChanged shows it again, and removing or moving cells
	 * changes it.
	 */
	public void setData(ArrayList<Source> sources) {
		this.sources = sources;
		// A new data line on every call; the create listener below is how outside code learns of
		// it.
		dataLine = new DataLineCellsImpl(pageSizes, DragConfig.PAGE_SIZE);
		dataLine.setOnSegmentDestroyListener(this);
		dataLine.setCells(createCells(), sources);
		// the page count is told from the next change on, once the screen showing it is built
		dataLine.setSegmentCountListener(segmentCountListener);
		if (dataLineCreateListener != null) {
			dataLineCreateListener.onDataLineCreate(dataLine);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Cells are rebuilt from the kept source list, then the pager asks getItemPosition about
		// each page it holds.
		dataLine.setCells(createCells(), sources);
		super.notifyDataSetChanged();
	}

	private ArrayList<Cell<Source>> createCells() {
		ArrayList<Cell<Source>> cells = new ArrayList<Cell<Source>>();
		for (Source source : sources) {
			Cell<Source> cell = new Cell<Source>(cellViewFactory, cacheManager);
			cell.setData(source);
			// Only the add-source entry is fixed: it can't be dragged or removed, and only it
			// reports when its view is attached or detached.
			boolean addCell = source.getType() == Source.TYPE_CUSTOM_ADD;
			cell.setMoveable(!addCell);
			cell.setDeletable(!addCell);
			if (addCell) {
				cell.setCellLayoutAttachListener(attachChangedListener);
			}
			cells.add(cell);
		}
		return cells;
	}

	@Override
	public int getCount() {
		// 0 before setData, so the pager shows no pages.
		return dataLine == null ? 0 : dataLine.getSegmentCount();
	}

	@Override
	public View getPageView(int position, View convertView, ViewGroup container) {
		// convertView is left unused; each call makes a new page for this segment index.
		DraggableGridView page = new DraggableGridView(container.getContext(), dataLine, position, dragLayer,
				cellClickListener);
		DraggableGridView.refreshChildren(page);
		// The pager holds whatever the wrapper returns, which is why destroyItem unwraps it to get
		// back to the grid.
		return homePageWraper.onWrapPage(page, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Unlike the base version, the page is not kept for reuse; its cells are detached instead.
		container.removeView((View) object);
		DraggableGridView page = (DraggableGridView) homePageWraper.onUnwrapPage((View) object, position);
		// Stops the data line calling back into a page that has left the pager.
		dataLine.unregisterSegmentListener(position);
		// Walks backward so removal does not shift indexes; each child's cell gets onDetach.
		for (int i = page.getChildCount() - 1; i >= 0; i--) {
			View child = page.getChildAt(i);
			page.removeViewInLayout(child);
			DraggableGridView.recycleChild(page, child);
		}
	}

	/**
	 * Pages keep their place while their segment exists; their cells refresh from the data line.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Objects that are not grids count as index 0. With 3 segments, pages 0 to 2 stay in place
		// and a page of index 3 is dropped.
		int index = object instanceof DraggableGridView ? ((DraggableGridView) object).getPageIndex() : 0;
		return index < getCount() ? POSITION_UNCHANGED : POSITION_NONE;
	}

	@Override
	public void onSegmentDestroy(int index) {
		// Only the base notify runs, without rebuilding cells, so the pager drops the destroyed
		// segment's page through getItemPosition.
		super.notifyDataSetChanged();
		if (segmentDestroyListener != null) {
			segmentDestroyListener.onSegmentDestroy(index);
		}
	}

	public FloatPagesView getFloatPagesView() {
		return homePageWraper.getFloatPagesView();
	}

	public int getItemHorizontalSpace() {
		return DragConfig.getCellSpace();
	}

	public void updateHaveNewStatus(boolean haveNew) {
		this.haveNew = haveNew;
		notifyDataChanged(this);
	}

	public void updateAddSourceIconUrl(String url) {
		addSourceIconUrl = url;
		notifyDataChanged(this);
	}

	public static void setAttachedView(PageViewAdapter adapter, CellLayout view) {
		adapter.attachedView = view;
	}

	/**
	 * Shows the add-source cell's "new" mark and its icon from the server, if any.
	 */
	public static void notifyDataChanged(PageViewAdapter adapter) {
		// Nothing is drawn until the add-source cell's view exists; the stored values wait for a
		// later call.
		if (adapter.attachedView == null || adapter.attachedView.getContentView() == null) {
			return;
		}
		// Relies on the content view's tag being a SubscriptionViewHolder; the cast fails
		// otherwise.
		SubscriptionViewHolder holder = (SubscriptionViewHolder) adapter.attachedView.getContentView().getTag();
		holder.subtitleView.setVisibility(adapter.haveNew ? View.VISIBLE : View.INVISIBLE);
		// Only a non-empty URL starts a load, so otherwise the icon shown now stays.
		if (adapter.addSourceIconUrl != null && adapter.addSourceIconUrl.length() > 0) {
			ImageUtility.loadImage(holder.imageView, adapter.addSourceIconUrl, 0, R.drawable.add_sub, false);
		}
	}

	public interface DataLineCreateListener {
		void onDataLineCreate(DataLineCellsImpl dataLine);
	}
}
