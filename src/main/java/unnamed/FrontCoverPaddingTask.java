/*
 * Reads the top of the activity window's visible display frame, stores it as the cover's layout
 * marker and uses it as the cover's top padding.
 */
package unnamed;

import android.graphics.Rect;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class FrontCoverPaddingTask implements Runnable {

    public FrontCoverPaddingTask(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void run()
    {
        // With no activity nothing changes.
        if (FrontCoverComponent.getActivity(component) != null)
        {
            Rect rect = new Rect();
            FrontCoverComponent.getActivity(component).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            FrontCoverComponent.setLayoutMarker(component, rect.top);
            int i = component.getPaddingLeft();
            int j = FrontCoverComponent.getLayoutMarker(component);
            int k = component.getPaddingRight();
            int l = component.getPaddingBottom();
            // Applied with no lower check, so a top of 0 clears the top padding. A frame top of 48
            // gives top padding 48, with left, right and bottom kept.
            component.setPadding(i, j, k, l);
            if (CommonParam.DEBUG)
            {
                FrontCoverComponent component = this.component;
                // Logs the padding read back from the view after it was set.
                FrontCoverComponent.log((new StringBuilder()).append("padding top:").append(this.component.getPaddingTop()).toString());
            }
        }
    }
}
