/*
 * Caches the title, subtitle, footer, progress bar and image views of one view point row, together
 * with its ViewPointAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.ViewPointAdapter;

/**
 * 观点列表的view holder
 */
public final class ViewPointViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public TextView footerView;
	public ProgressBar progressBar;
	public ImageView imageView;
	
	final ViewPointAdapter adapter;

	private ViewPointViewHolder(ViewPointAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is not used; this public constructor only forwards to the private one.
	 */
	public ViewPointViewHolder(ViewPointAdapter adapter, byte ignored) {
		this(adapter);
	}

}
