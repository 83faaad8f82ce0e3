/*
 * Forwards each touch event from the AboutUsActivity scroll view listener to that activity's
 * gesture detector, so swipes are handled there, and returns the detector's result as its own.
 */
package unnamed;

import android.view.MotionEvent;

import com.zenvomex.mooker.setting.AboutUsActivity;
import com.zenvomex.mooker.setting.MyHorizontalScrollView.MyScrollViewListener;

public final class ActivityTouchListener
    implements MyScrollViewListener {

    public ActivityTouchListener(AboutUsActivity aboutusactivity)
    {
        activity = aboutusactivity;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        return AboutUsActivity.getGestureDetector(activity).onTouchEvent(motionevent);
    }

    final AboutUsActivity activity;
}
