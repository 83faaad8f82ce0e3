package unnamed;

import android.view.animation.Animation;

import com.zenvomex.mooker.widget.FrontCoverComponent;
import com.zenvomex.mooker.widget.drag.SimpleAnimationListener;

/**
 * When the next cover image has slid in, its marquee starts.
 */
public final class SwitchAnimationListener extends SimpleAnimationListener {

	final FrontCoverComponent component;

	public SwitchAnimationListener(FrontCoverComponent component) {
		this.component = component;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		FrontCoverComponent.resumeMarquee(component);
	}
}
