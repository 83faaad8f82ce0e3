/*
 * Background countdown for the splash ad. Once per second it sends message 113 so the handler
 * redraws the skip label, then lowers the count by one, and it stops once the count is no longer
 * above zero. A start value of 3 posts three messages over about three seconds.
 */
package unnamed;

import com.donews.view.SplashView;

public final class SplashCountdownRunnable implements Runnable {

    final SplashView splashView;

    public SplashCountdownRunnable(final SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void run() {
        while (SplashView.getCountdown(splashView) > 0) {
            try {
                SplashView.getHandler(splashView).obtainMessage(113).sendToTarget();
                SplashView.decrementCountdown(splashView);
                // An interrupt only prints the trace. The loop keeps going as long as getCountdown
                // stays above zero.
                Thread.sleep(1000);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
