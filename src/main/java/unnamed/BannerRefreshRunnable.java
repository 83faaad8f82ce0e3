/*
 * Background loop that sends message 112 to the banner's handler to ask for a fresh ad, then
 * sleeps for the refresh interval, and repeats while isStartRefresh is true.
 */
package unnamed;

import com.donews.view.BannerView;

public final class BannerRefreshRunnable implements Runnable {
    final BannerView banner;

    public BannerRefreshRunnable(final BannerView bannerView) {
        banner = bannerView;
    }

    @Override
    public final void run() {
        while (banner.isStartRefresh()) {
            try {
                BannerView.getHandler(banner).obtainMessage(112).sendToTarget();
                // The interval is in seconds: 30 gives a 30000 ms sleep. An interrupt only prints
                // the trace, and the loop goes on until isStartRefresh turns false.
                Thread.sleep(BannerView.getRefreshInterval(banner) * 1000);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
