/*
 * Forwards every touch on the help view to the activity's gesture detector. The event counts as
 * handled exactly when the detector says so.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zenvomex.mooker.setting.HelpGalleryActivity;

public final class HelpTouchListener implements View.OnTouchListener {

    final HelpGalleryActivity helpActivity;

    public HelpTouchListener(HelpGalleryActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return helpActivity.gestureDetector.onTouchEvent(event);
    }

}
