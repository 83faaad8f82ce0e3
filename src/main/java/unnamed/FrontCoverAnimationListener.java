/*
 * Acts only when the cover's fade animation ends, compared by identity. It then hides the title
 * layout, calls waitingFecthFirstLineInfo on the title view and sets its text to the current
 * title.
 */
package unnamed;

import android.view.animation.Animation;

import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class FrontCoverAnimationListener implements Animation.AnimationListener {

    public FrontCoverAnimationListener(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (animation == FrontCoverComponent.getFadeAnimation(component))
        {
            FrontCoverComponent.getTitleLayout(component).setSeeable(false);
            FrontCoverComponent.getTitleView(component).waitingFecthFirstLineInfo();
            FrontCoverComponent.getTitleView(component).setText(FrontCoverComponent.getCurrentTitle(component));
        }
    }

    /**
     * Start and repeat need no action.
     */
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
