/*
 * Runs a BannerView's ad work on this handler's thread. What 112, which BannerRefreshRunnable
 * sends each interval, asks URLUtils.getAD for a new ad with the banner's context, id, type and
 * handler. What 114 carries the ad HTML and shows it. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.donews.utils.URLUtils;
import com.donews.view.BannerView;

public final class BannerHandler extends Handler {
    final BannerView banner;

    public BannerHandler(final BannerView bannerView) {
        banner = bannerView;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 112:
                if (BannerView.getWebView(banner) != null) {
                    URLUtils.getAD(BannerView.getAdContext(banner), BannerView.getAdId(banner), BannerView.getAdType(banner),
                            BannerView.getHandler(banner));
                }
                break;
            case 114:
                if (BannerView.getContainer(banner) != null && BannerView.getWebView(banner) != null) {
                    final String htmladcontent = (String) msg.obj;
                    BannerView.getWebView(banner).loadData(htmladcontent, "text/html", "UTF-8");
                    // Removing before adding keeps the layout from being added while it still has
                    // a parent, which Android rejects. Removing a view that is not a child does
                    // nothing, so the first show also works.
                    BannerView.getContainer(banner).removeView(BannerView.getAdLayout(banner));
                    BannerView.getContainer(banner).addView(BannerView.getAdLayout(banner));
                }
                break;
        }
    }
}
