/*
 * Lists the dialog's matching cities by name, one TextView per row, reading the dialog's city list
 * afresh on each call so rows reflect that list at the time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvomex.mooker.WeatherSearchDialog;
import com.zenvomex.mooker.utils.Fonts;

public final class WeatherCityAdapter extends BaseAdapter {
    final WeatherSearchDialog dialog;
    
    public WeatherCityAdapter(WeatherSearchDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final int getCount() {
        // A null list counts as zero rows, so the view is empty until search results arrive.
        return WeatherSearchDialog.getCities(this.dialog) == null ? 0 : WeatherSearchDialog.getCities(this.dialog).size();
    }

    @Override
    public final Object getItem(int position) {
        // No item or id is exposed; WeatherItemClickListener looks the city up in the dialog's
        // list by position instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, null);
            Fonts.defaultFont(textView);
        }
        textView.setText(WeatherSearchDialog.getCities(this.dialog).get(position).getCityName());
        return textView;
    }
}
