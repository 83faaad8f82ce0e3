/*
 * Watches gestures on the help gallery. Each callback writes a log line when the activity's debug
 * flag is on, then returns the default SimpleOnGestureListener result. A fling is the only gesture
 * with an extra effect: once the last page has been reached, a leftward fling calls startToUse,
 * provided the stored setting_help flag is false.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.setting.HelpGalleryActivity;

public final class HelpGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HelpGalleryActivity helpActivity;

    public HelpGestureListener(HelpGalleryActivity helpActivity) {
        super();
        this.helpActivity = helpActivity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (HelpGalleryActivity.isDebug()) {
            Log.i("HelpGalleryActivity", "onFling:velocityX = " + velocityX
                    + " velocityY" + velocityY);
        }

        // The page-change listener sets mHelpEnd when the last guide image is selected. This flag
        // is the state the two listeners share through the activity.
        if (helpActivity.mHelpEnd) {
            // A negative velocityX means the finger moved left, which is a swipe past the final
            // page.
            if (velocityX < 0) {
                if (HelpGalleryActivity.isDebug())
                    Log.d("HelpGalleryActivity", "onFling, start to use");
                // A missing setting_help key reads as true, so the guide is left only after the
                // flag has been stored as false.
                if (Keys.source(helpActivity).getBoolean(
                        "setting_help", true) == false) {
                    helpActivity.startToUse();
                }
            }
        }
        // Returns the base result whether or not startToUse ran.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (HelpGalleryActivity.isDebug()) {
            Log.i("HelpGalleryActivity", "onDoubleTap");
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (HelpGalleryActivity.isDebug()) {
            Log.i("HelpGalleryActivity", "onDown");
        }
        return super.onDown(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (HelpGalleryActivity.isDebug()) {
            Log.i("HelpGalleryActivity", "onLongPress");
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        if (HelpGalleryActivity.isDebug()) {
            Log.i("HelpGalleryActivity", "onScroll:distanceX = " + distanceX
                    + " distanceY = " + distanceY);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (HelpGalleryActivity.isDebug()) {
            Log.i("HelpGalleryActivity", "onSingleTapUp");
        }
        return super.onSingleTapUp(e);
    }
}
