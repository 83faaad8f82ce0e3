package unnamed;

import android.view.ViewGroup;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.widget.ImageMarqueeView;
import com.zenvomex.mooker.widget.pageview.FloatPagesView;
import com.zenvomex.mooker.widget.pageview.MultiPageView.PrimaryItemListener;

/**
 * Runs when the float pages pager confirms a new primary page. It records that page as the current
 * marquee page and stops the previous marquee. If the confirmed page's view is an
 * ImageMarqueeView, it becomes the marquee view and is started. Page info is then refreshed. At
 * either end of the looping range, position 0 or 99999, the pager then jumps to a position
 * computed by the float pages view, so scrolling can continue both ways.
 */
public final class PrimaryItemConfirmListener implements PrimaryItemListener {
    final FloatPagesView floatPagesView;

    public PrimaryItemConfirmListener(FloatPagesView floatPagesView){
    	this.floatPagesView = floatPagesView;
    }

    @Override
    public final void onPrimaryItemConfirm(ViewGroup container, int position, Object object) {
        FloatPagesView.setCurrentMarqueePage(floatPagesView, position);

        ImageMarqueeView marqueeView;
        // 停止上一个marqueeview
        marqueeView = FloatPagesView.getMarqueeView(floatPagesView) ;
        if (marqueeView != null) {
            marqueeView.stopMarquee();
        }

        // 启动当前的marqueeview
        if (object instanceof ImageMarqueeView) {
            FloatPagesView.setMarqueeView(floatPagesView, ((ImageMarqueeView) object));

            marqueeView = FloatPagesView.getMarqueeView(floatPagesView);
            if (marqueeView != null) {
                marqueeView.startMarquee();
            }
        }

        // 设置当前的对象间，然后刷新页面信息
        FloatPagesView.refreshPageInfo(floatPagesView, position);

        if (FloatPagesView.isDebug(floatPagesView)) {
        	FloatPagesView.logDebug("onPrimaryItemConfirm--------position:" + position);
        }

        // 99999 is the last of the 100000 pages that FloatPagesAdapter reports when there are two
        // or more articles.
        if (position == 0) {

            int fixPos = FloatPagesView.getStartPosition(floatPagesView);

            (FloatPagesView.getPageView(floatPagesView))
            .setCurrentItem(
                    fixPos, true);
            if (CommonParam.DEBUG) {
            	FloatPagesView.logDebug("calculateFirstPosition to fix loop position:"
                        + position + " fix position:" + fixPos);
            }
        } else if (position == 99999) {
            int fixPos = FloatPagesView.computeEndPosition(floatPagesView);
            (FloatPagesView.getPageView(floatPagesView))
            .setCurrentItem(
                    fixPos, true);

            if (CommonParam.DEBUG) {
            	FloatPagesView.logDebug("calculateLastPosition to fix loop position:"
                        + position + " fix position:" + fixPos);
            }
        }
    }
}
