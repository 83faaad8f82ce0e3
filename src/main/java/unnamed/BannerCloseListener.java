/*
 * Closes a banner on click by hiding its ad layout and then detaching it from the container, so
 * that a later 114 message in BannerHandler can add the layout back.
 */
package unnamed;

import android.view.View;

import com.donews.view.BannerView;

public final class BannerCloseListener implements View.OnClickListener {
    final BannerView banner;

    public BannerCloseListener(final BannerView bannerView) {
        banner = bannerView;
    }

    @Override
    public final void onClick(final View v) {
        BannerView.getAdLayout(banner).setVisibility(View.GONE);
        BannerView.getContainer(banner).removeView(BannerView.getAdLayout(banner));
    }
}
