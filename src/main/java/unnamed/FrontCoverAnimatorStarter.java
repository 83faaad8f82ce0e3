/*
 * When posted, starts the cover's icon animation unless it is already running, so repeated posts
 * do not restart it midway.
 */
package unnamed;

import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class FrontCoverAnimatorStarter implements Runnable {

    public FrontCoverAnimatorStarter(FrontCoverComponent component) {
        this.component = component;
    }

    final FrontCoverComponent component;

    @Override
    public final void run()
    {
        if (!FrontCoverComponent.getIconAnimation(component).isRunning())
        {
            FrontCoverComponent.getIconAnimation(component).start();
        }
    }
}
