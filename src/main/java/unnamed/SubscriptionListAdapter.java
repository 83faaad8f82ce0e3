/*
 * Renders the activity's subscription items as rows with an icon and a text label. The superclass
 * receives the activity's item list, and getView reads each row's data back from that same list by
 * position, so both must stay in step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.SubscriptionListActivity;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.style.ModelUtility;

public final class SubscriptionListAdapter extends ArrayAdapter<SubscriptionItem> {
    final SubscriptionListActivity activity;
    
    public SubscriptionListAdapter(SubscriptionListActivity activity) {
        super(activity, R.layout.draganddropview_listitem, SubscriptionListActivity.getItems(activity));
        this.activity = activity;
    }
    
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        // A recycled row is reused; only a null view inflates a new one, taking parent's layout
        // params without being attached to it.
        if (view1 == null) {
            view1 = this.activity.getLayoutInflater().inflate(R.layout.draganddropview_listitem, viewgroup, false);
        }
        ImageView imageView = (ImageView) view1.findViewById(R.id.channel_icon);
        // AQuery loads the item's imageUrl into this row's icon asynchronously.
        new AQuery(imageView).id(R.id.channel_icon).image(
                ((SubscriptionItem) SubscriptionListActivity.getItems(this.activity).get(i)).imageUrl);
        TextView textView = (TextView) view1.findViewById(R.id.label);
        Fonts.smallTitleFont(textView);
        textView.setText(((SubscriptionItem) SubscriptionListActivity.getItems(this.activity).get(i)).title);
        // Applies the day or night text color to the label.
        ModelUtility.checkTextStyle(textView, R.color.generic_text_color_day, R.color.generic_text_color_night);
        return view1;
    }
}
