/*
 * Ties the image marquee to the front cover. Each time the marquee finishes one cycle, the cover
 * moves on to its next story.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.zenvomex.mooker.widget.FrontCoverComponent;
import com.zenvomex.mooker.widget.ImageMarqueeView;
import com.zenvomex.mooker.widget.ImageMarqueeView.ImageMarqueeListener;

public final class FrontCoverMarqueeListener implements
		ImageMarqueeListener {

	public FrontCoverMarqueeListener(FrontCoverComponent frontcovercomponent) {
		this.component = frontcovercomponent;
	}

	final FrontCoverComponent component;

	@Override
	public final void onFinishOneCycle(ImageMarqueeView imagemarqueeview) {
		FrontCoverComponent.showNextStory(component);
	}

	/**
	 * Drawable updates are ignored, and the drawable and flag go unused.
	 */
	@Override
	public final void onUpdateDrawable(ImageMarqueeView imagemarqueeview,
			Drawable drawable, boolean flag) {
	}
}
