/*
 * Marks the tapped grid position as the selected background picture by passing it to the
 * activity's adapter, whose setSelected redraws the grid with the new marker.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenvomex.mooker.setting.BgPicChooseActivity;

public final class BgPicItemClickListener
    implements AdapterView.OnItemClickListener {

    public BgPicItemClickListener(BgPicChooseActivity bgpicchooseactivity)
    {
        activity = bgpicchooseactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        BgPicChooseActivity.getAdapter(activity).setSelected(i);
    }

    final BgPicChooseActivity activity;
}
