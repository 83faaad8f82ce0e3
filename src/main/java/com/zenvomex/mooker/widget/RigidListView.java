/*
 * A vertical `LinearLayout` that builds one row for every adapter item at once, with no recycling.
 * It rebuilds all rows whenever the adapter reports a change or invalidation through
 * `RigidDataSetObserver`. Each item view is wrapped in a clickable row that has the selector
 * background, an optional divider image below the item, and the item's position as its view id. A
 * row click reports that position to the `OnItemClickListener`. Setting the adapter or the click
 * listener triggers a rebuild, and divider or selector changes apply at the next rebuild.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zenvomex.mooker.R;

public class RigidListView extends LinearLayout implements View.OnClickListener {

	/**
	 * Resource loaded into `divider` on first use. A value of 0 means rows get no divider.
	 */
	private int dividerId = R.drawable.divider;
	/**
	 * Cached once loaded, so a later `setDivider` call does not replace an already loaded
	 * drawable.
	 */
	private Drawable divider;
	private int itemSelectorId = android.R.drawable.list_selector_background;

	private BaseAdapter adapter;
	/**
	 * Held for the view's lifetime and registered on each adapter passed to `setAdapter`.
	 */
	private DataSetObserver dataSetObserver = new RigidDataSetObserver(this);
	public static class RigidDataSetObserver extends DataSetObserver {

		public RigidDataSetObserver(RigidListView listView) {
			this.listView = listView;
		}

		final RigidListView listView;

		@Override
		public void onChanged() {
			listView.populateItems();
		}

		@Override
		public void onInvalidated() {
			listView.populateItems();
		}

	}

	public RigidListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public RigidListView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * Expects a non-null adapter; every caller in this class sets or checks one first. Existing
	 * rows are discarded and rebuilt from scratch.
	 */
	final void populateItems() {
		if (this.getChildCount() > 0) {
			this.removeAllViews();
		}
		int count = adapter.getCount();

		for (int i = 0; i < count; ++i) {
			// Passing null as the convert view gives the adapter nothing to reuse, so each rebuild
			// creates fresh item views.
			View child = adapter.getView(i, null, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			child.setLayoutParams(lp);

			LinearLayout sub = new LinearLayout(getContext());
			LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			sub.setLayoutParams(slp);
			sub.addView(child);
			sub.setBackgroundResource(itemSelectorId);
			sub.setOrientation(LinearLayout.VERTICAL);
			// The row id carries the position to `onClick`. For example, the third row has id 2.
			sub.setId(i);
			sub.setClickable(true);
			// The click listener is attached only if set before this rebuild; setting one later
			// rebuilds the rows.
			if (itemClickListener != null) {
				sub.setOnClickListener(this);
			}
			sub.setFocusable(true);
			// The divider goes inside the row below the item, so the last row also ends with one.
			if (getDivider() != null) {
				ImageView img = new ImageView(getContext());
				img.setBackgroundDrawable(divider);
				sub.addView(img);

			}
			// Inserting at index i keeps the rows in adapter order.
			this.addView(sub, i);
		}
	}

	public void setDivider(int resId) {
		this.dividerId = resId;
	}

	public void setItemSelector(int resId) {
		this.itemSelectorId = resId;
	}

	private Drawable getDivider() {
		if (divider == null) {
			if (dividerId != 0) {
				try {
					// On a missing resource the trace is printed and `divider` stays null, so rows
					// have no divider and the load is attempted again on the next rebuild.
					divider = getContext().getResources().getDrawable(dividerId);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return divider;
	}

	public ListAdapter getAdpater() {
		return this.adapter;
	}

	public static interface OnItemClickListener {
		public void onItemClick(View view, ListAdapter adapter, int position);
	}

	private OnItemClickListener itemClickListener;

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// The adapter must be non-null here. Registration makes later data changes rebuild the
		// rows, and `populateItems` builds them immediately.
		this.adapter.registerDataSetObserver(dataSetObserver);
		populateItems();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
		if (adapter != null) {
			populateItems();
		}
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// The position is recovered from the row id assigned in `populateItems`.
			itemClickListener.onItemClick(v, adapter, v.getId());
		}
	}

}
