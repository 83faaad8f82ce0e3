/*
 * Skips the splash ad on click: it interrupts the countdown thread, stops the countdown, and hides
 * and detaches the ad layout.
 */
package unnamed;

import android.view.View;

import com.donews.view.SplashView;

public final class SplashSkipListener implements View.OnClickListener {
    final SplashView splashView;

    public SplashSkipListener(final SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onClick(final View v) {
        // The click does nothing when no countdown thread exists.
        if (SplashView.getCountdownThread(splashView) != null) {
            SplashView.getCountdownThread(splashView).interrupt();
            SplashView.stopCountdown(splashView);
            SplashView.getAdLayout(splashView).setVisibility(View.GONE);

            SplashView.getContainer(splashView).removeView(SplashView.getAdLayout(splashView));
        }
    }
}
