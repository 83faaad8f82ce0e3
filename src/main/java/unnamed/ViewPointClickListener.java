/*
 * Sends the viewpoint behind a clicked view to the view's listener through checkandagree.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.widget.ViewPointView;

public final class ViewPointClickListener implements
		android.view.View.OnClickListener {

	public ViewPointClickListener(ViewPointView viewpointview) {
		this.view = viewpointview;
	}

	final ViewPointView view;

	@Override
	public final void onClick(View view) {
		// The clicked view's tag must be an Integer index within the viewpoint list.
		int pos = ((Integer) view.getTag()).intValue();
		ViewPointView.getListener(this.view).checkandagree(
				ViewPointView.getViewpoints(this.view).get(pos));
	}
}
