/*
 * Turns horizontal flings on the AboutUsActivity scroll view into smooth scrolls of a fixed size.
 * ActivityTouchListener feeds touch events to the gesture detector that calls this listener. All
 * other gestures are ignored and return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvomex.mooker.setting.AboutUsActivity;

public final class FlingListener
    implements GestureDetector.OnGestureListener {

    public FlingListener(AboutUsActivity aboutusactivity)
    {
        activity = aboutusactivity;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        int i = AboutUsActivity.getScrollView(activity).getScrollX();
        // A fling whose finger moves left by more than 100 pixels scrolls 390 pixels further
        // right, and one that moves right by more than 100 pixels scrolls back by 390; from
        // scrollX 0, a fling from x 300 to x 150 targets 390.
        if(motionevent.getX() - motionevent1.getX() > 100F)
            AboutUsActivity.getScrollView(activity).smoothScrollTo(i + 390, 0);
        if(motionevent1.getX() - motionevent.getX() > 100F)
            AboutUsActivity.getScrollView(activity).smoothScrollTo(i - 390, 0);
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        return false;
    }

    final AboutUsActivity activity;
}
