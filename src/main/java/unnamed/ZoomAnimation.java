package unnamed;

import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

/**
 * Zooms the view about a fixed point at a fixed rate, reposting itself through the view's handler
 * until the duration has elapsed.
 */
public final class ZoomAnimation implements Runnable {
    final ScaleImageView view;
    private final float duration;
    private final long startTime;
    private final float oldScale;
    private final float rate;
    private final float centerX;
    private final float centerY;

    public ZoomAnimation(ScaleImageView view, float duration, long startTime, float oldScale, float rate, float centerX,
            float centerY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.rate = rate;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        // Elapsed time is clamped so the final frame lands exactly on the target scale.
        float currentMs = Math.min(this.duration, (float) (System.currentTimeMillis() - this.startTime));

        this.view.zoomTo(this.oldScale + this.rate * currentMs, this.centerX, this.centerY);
        if (currentMs < this.duration)
            this.view.mHandler.post(this);
    }
}
