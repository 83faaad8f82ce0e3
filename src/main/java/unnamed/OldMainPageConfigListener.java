/*
 * Once the subscription grid is configured, aligns the floating pages view with it by setting the
 * float view's left and right margins to the grid's horizontal item spacing.
 */
package unnamed;

import android.view.ViewGroup;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.pageview.PageCreaterGridViewImpl;
import com.zenvomex.mooker.widget.pageview.PageCreaterGridViewImpl.PageCreaterListener;

public final class OldMainPageConfigListener implements PageCreaterListener<Source> {
    final MainActivityOldImpl oldActivity;

    public OldMainPageConfigListener(MainActivityOldImpl activity) {
        super();
        oldActivity = activity;
    }

    @Override
    public final void onPageConfiged(
            PageCreaterGridViewImpl<Source> pagecreatergridviewimpl) {
        int i = pagecreatergridviewimpl.getItemHorizontalSpace();
        // Nothing changes when the float view is absent or when its layout params carry no
        // margins.
        if (MainActivityOldImpl.getFloatPagesView(oldActivity) != null) {
            ViewGroup.LayoutParams layoutparams = MainActivityOldImpl.getFloatPagesView(oldActivity).getLayoutParams();
            if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams) layoutparams;
                // With a spacing of 12, both margins become 12, matching the gap between grid
                // items.
                marginlayoutparams.leftMargin = i;
                marginlayoutparams.rightMargin = i;
            }
        }
    }
}
