/*
 * Measures the top of the window's visible display frame, stores it on the panel through
 * setLastAction, and applies it as the root view's top padding.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.widget.FingerAdPanel;

/**
 * 按状态栏高度设置根视图的上边距
 * */
public final class AdStatusBarPaddingTask implements Runnable {

	public AdStatusBarPaddingTask(FingerAdPanel fingeradpanel) {
		this.panel = fingeradpanel;
	}

	final FingerAdPanel panel;

	@Override
	public final void run() {
		// Without a window nothing is measured, stored or logged.
		if (FingerAdPanel.getWindow(panel) != null) {
			Rect rect = new Rect();
			View decorview = FingerAdPanel.getWindow(panel)
					.getDecorView();
			decorview.getWindowVisibleDisplayFrame(rect);
			FingerAdPanel.setLastAction(panel, rect.top);
			decorview = panel.getRootView();
			if (decorview != null) {
				// A top of 0 leaves the padding untouched. A frame top of 50 sets top padding to
				// 50 and keeps left, right and bottom as they were.
				if (FingerAdPanel.getLastAction(panel) > 0) {
					decorview.setPadding(decorview.getPaddingLeft(),
							FingerAdPanel.getLastAction(panel),
							decorview.getPaddingRight(),
							decorview.getPaddingBottom());
				}
			}
			if (CommonParam.DEBUG) {
				FingerAdPanel
						.log((new StringBuilder())
								.append("mStateBarheight:")
								.append(FingerAdPanel.getLastAction(panel))
								.toString());
			}
		}
	}
}
