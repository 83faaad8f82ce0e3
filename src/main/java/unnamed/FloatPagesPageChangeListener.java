/*
 * Reacts to pager events for the float pages view. The current marquee is started when scrolling
 * becomes idle and stopped when the user starts dragging. Each newly selected position is turned
 * into an article index, which is stored as the current page and passed to the float page
 * listener.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.zenvomex.mooker.widget.ImageMarqueeView;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;

public final class FloatPagesPageChangeListener implements OnPageChangeListener {
    final FloatPagesView floatPagesView;
    public FloatPagesPageChangeListener(FloatPagesView floatPagesView){
        this.floatPagesView = floatPagesView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (state) {
        case ViewPager.SCROLL_STATE_IDLE: {
            // 启动当前的marqueeview
            if (FloatPagesView.getMarqueeView(floatPagesView) != null) {
                FloatPagesView.getMarqueeView(floatPagesView).startMarquee(false);
            }
        }
            break;
        case ViewPager.SCROLL_STATE_DRAGGING: {
            // 停止当前的marqueeview
            ImageMarqueeView marqueeView = FloatPagesView.getMarqueeView(floatPagesView);
            if (marqueeView != null) {
                marqueeView.stopMarquee();
            }
        }
        // Settling, and the fall-through from the dragging case, leave the marquee as it is.
        default:
            break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        if (FloatPagesView.getFloatPageListener(floatPagesView) != null) {
            int realCount = FloatPagesView.getAdapter(floatPagesView).getRealCount();

            // With no articles, the selection is not reported at all; otherwise, position 50002
            // with 3 articles becomes page 50002 % 3 = 1. The page is stored before the listener
            // is called, so the listener reads it back through getCurrentPage.
            if(realCount != 0)
            {
                FloatPagesView.setCurrentPage(floatPagesView, position % realCount);

                FloatPagesView.getFloatPageListener(floatPagesView).onPageChanged(FloatPagesView.getCurrentPage(floatPagesView));
            }
        }

        if (FloatPagesView.isDebug(floatPagesView)) {
        	FloatPagesView.logDebug("onPageSelected-------------------------");
        }
    }
}
