/*
 * Scrolls a view horizontally from startX to endX over 190 ms with ease-in-ease-out. It reposts
 * itself every 16 ms and tells the cover when it arrives.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class ScrollAnimationRunnable implements Runnable {

    public ScrollAnimationRunnable(FrontCoverComponent component, View view, int i, int j)
    {
        super();
        this.component = component;
        interpolator = new AccelerateDecelerateInterpolator();
        running = true;
        startTime = -1L;
        currentX = -1;
        this.view = view;
        startX = i;
        endX = j;
    }

    private boolean running;
    private final Interpolator interpolator;
    private final int startX;
    private final int endX;
    private final View view;
    private long startTime;
    private int currentX;

    final FrontCoverComponent component;

    @Override
    public final void run()
    {
        // The first run only records the start time and reposts, so motion begins on the second
        // frame.
        if (startTime == -1L)
        {
            startTime = System.currentTimeMillis();
        } else
        {
            // Elapsed time is scaled to 0..1000 over 190 ms (0x3e8 is 1000). After 95 ms it is 500
            // and the curve gives 0.5, so a scroll from 300 to 0 sits at 150.
            long timeInterval = Math.max(Math.min(0x3e8L * (System.currentTimeMillis() - startTime) / 190L, 1000L), 0L);
            float f = startX-endX;
            int interpolate = Math.round(interpolator.getInterpolation((float)timeInterval / 1000f) * f);
            currentX = startX - interpolate;
            view.scrollTo(currentX, 0);
        }
        if (running)
        {
            // Once the clamped time reaches 1000, the position equals endX and the finish callback
            // replaces the repost.
            if (endX == currentX)
            {
                FrontCoverComponent.onScrollFinished(component, view);
            } else
            {
                view.postDelayed(this, 16L);
            }
        }
    }

    /**
     * Stops future frames and drops any queued one. A frame already running will not repost.
     */
    public final void cancel()
    {
        running = false;
        view.removeCallbacks(this);
    }
}
