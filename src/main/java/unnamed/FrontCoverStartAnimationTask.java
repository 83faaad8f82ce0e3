/*
 * Runnable that starts the animation returned by getOrCreateFadeAnimation on the cover's title
 * layout, so it can be posted to run later.
 */
package unnamed;

import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class FrontCoverStartAnimationTask implements Runnable {

    public FrontCoverStartAnimationTask(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void run()
    {
        FrontCoverComponent.getTitleLayout(component).startAnimation(FrontCoverComponent.getOrCreateFadeAnimation(component));
    }
}
