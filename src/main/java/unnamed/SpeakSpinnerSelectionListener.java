/*
 * Forwards each spinner selection to the speak activity's selectPage with the chosen position;
 * when nothing is selected, nothing happens.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenvomex.mooker.DetailPicSpeakActivity;

public final class SpeakSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final DetailPicSpeakActivity activity;

    public SpeakSpinnerSelectionListener(DetailPicSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        DetailPicSpeakActivity.selectPage(this.activity, position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
