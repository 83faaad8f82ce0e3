/*
 * Holds the image, title and subtitle views of one subscription list row, together with the
 * SubscriptionPageCreater that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.adapter.SubscriptionPageCreater;

/**
 * 订阅列表item
 */
public final class SubscriptionViewHolder {
	
	final SubscriptionPageCreater pageCreater;
	public ImageView imageView;
	public TextView titleView;
	public TextView subtitleView;
	
	public SubscriptionViewHolder(SubscriptionPageCreater pageCreater) {
		this.pageCreater = pageCreater;
	}
}
