/*
 * Sizes the operation window's arrow once the options layout reports its measured size.
 */
package unnamed;

import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.widget.FetchSizeLinearLayout;
import com.zenvomex.mooker.widget.OperationWindow;

public final class OperationWindowFetchSizeListener implements
		FetchSizeLinearLayout.FetchSizeListener {

	public OperationWindowFetchSizeListener(OperationWindow operationwindow) {
		this.window = operationwindow;
	}

	final OperationWindow window;

	@Override
	public final void onFetchSize(int i, int j) {
		// The width runs from the options layout's left edge to the window's center x. For
		// example, center 240 and left 40 give a width of 200. The reported w and h are only
		// logged.
		OperationWindow.getArrowImage(window).getLayoutParams().width = OperationWindow
				.getCenterX(window)
				- OperationWindow.getOptionsLayout(window).getLeft();
		if (CommonParam.DEBUG) {
			Log.d("OperationWindow",
					(new StringBuilder()).append("onFetchSize w:").append(i)
							.append(" h:").append(j)
							.append("  fetchSizeLinearLayout left:")
							.append(OperationWindow.getOptionsLayout(window)
									.getLeft()).append(" arrowsX:")
							.append(OperationWindow.getCenterX(window))
							.toString());
		}
	}
}
