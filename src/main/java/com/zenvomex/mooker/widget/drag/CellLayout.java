package com.zenvomex.mooker.widget.drag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvomex.mooker.R;

import unnamed.CellRemoveClickListener;

/**
 * The view of one cell: its content view, inset by the cell content margin, under a remove button
 * that shows in edit mode on deletable cells.
 */
public class CellLayout extends FrameLayout {

	private Cell<?> cell;

	private View contentView;

	private final View removeButton;

	public CellLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.templet_cell_layout, this, true);
		removeButton = findViewById(R.id.cell_layout_remove);
		removeButton.setOnClickListener(new CellRemoveClickListener(this));
	}

	public Cell<?> getCell() {
		return cell;
	}

	public void setCell(Cell<?> cell) {
		this.cell = cell;
		refreshStatus();
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * The content fills the cell whatever layout params its creator gave it.
	 */
	public void setContentView(View view) {
		int margin = DragConfig.getCellContentMargging();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.setMargins(margin, margin, margin, margin);
		if (view != contentView) {
			if (contentView != null) {
				removeView(contentView);
			}
			contentView = view;
			addView(view, 0, lp);
		} else {
			view.setLayoutParams(lp);
		}
	}

	/**
	 * Shows the remove button while cells are in edit status.
	 */
	void refreshStatus() {
		boolean removable = DragConfig.CELL_STATUS == Cell.CELL_STATUS_EDIT && cell != null && cell.isDeletable();
		removeButton.setVisibility(removable ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refreshStatus();
		notifyAttachChanged(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		notifyAttachChanged(false);
	}

	private void notifyAttachChanged(boolean attached) {
		if (cell != null && cell.getOnAttachChangedListener() != null) {
			cell.getOnAttachChangedListener().onAttachChanged(cell, (ViewGroup) getParent(), attached);
		}
	}

	public interface OnAttachChangedListener {
		void onAttachChanged(Cell<?> cell, ViewGroup attached, boolean isAttached);
	}
}
