/*
 * Animates a vertical translation of a ScaleImageView at a fixed speed. Each run computes the
 * target offset from the elapsed time and moves the view by the difference from mScrollProgress.
 * It reposts itself on the view's handler until the duration has passed.
 */
package unnamed;

import com.zenvomex.mooker.widget.scalegallery.ScaleImageView;

public final class TranslateRunnable implements Runnable {
    final ScaleImageView view;
    private final float duration;
    private final long startTime;
    private final float speed;

    public TranslateRunnable(ScaleImageView view, float duration, long startTime, float speed) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.speed = speed;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        // The elapsed time is clamped to the duration. For example, with duration 300, speed 2 and
        // 120 ms elapsed, the target is 240; if the previous progress was 100, the view moves 140.
        // At 400 ms elapsed the value is capped at 300, which gives 600.
        float currentMs = Math.min(this.duration, (float) (now - this.startTime));

        this.view.postTranslate(0.0F, this.speed * currentMs - this.view.mScrollProgress);
        this.view.mScrollProgress = (currentMs * this.speed);
        // Once the clamped time reaches the duration the runnable stops reposting, so the last
        // step lands exactly on speed * duration.
        if (currentMs < this.duration)
            this.view.mHandler.post(this);
    }
}
