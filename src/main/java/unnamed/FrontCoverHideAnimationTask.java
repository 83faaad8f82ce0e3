/*
 * Runnable that starts the cover's hide animation on its root view, so the start can be posted or
 * delayed on a handler or view.
 */
package unnamed;

import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class FrontCoverHideAnimationTask implements Runnable {

    public FrontCoverHideAnimationTask(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void run()
    {
        FrontCoverComponent.getCoverRoot(component).startAnimation(FrontCoverComponent.getHideAnimation(component));
    }
}
