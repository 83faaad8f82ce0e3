package unnamed;

import android.view.animation.Animation;

import com.zenvomex.mooker.widget.FrontCoverComponent;
import com.zenvomex.mooker.widget.drag.SimpleAnimationListener;

/**
 * When the cover's hide animation ends, the cover leaves the window.
 */
public final class FollowAnimationListener extends SimpleAnimationListener {

	final FrontCoverComponent component;

	public FollowAnimationListener(FrontCoverComponent component) {
		this.component = component;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		FrontCoverComponent.removeFromWindow(component);
	}
}
