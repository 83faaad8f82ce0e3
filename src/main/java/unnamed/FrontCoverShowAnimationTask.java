/*
 * Runnable that starts the cover's show animation on its root view, so the start can be posted or
 * delayed on a handler or view.
 */
package unnamed;

import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class FrontCoverShowAnimationTask implements Runnable {

    public FrontCoverShowAnimationTask(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void run()
    {
        FrontCoverComponent.getCoverRoot(component).startAnimation(FrontCoverComponent.getShowAnimation(component));
    }
}
