/*
 * On a tap in the city list, requests the weather for the city at that position with request type
 * 1, which WeatherResultReceiver routes to notifyCitySelected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenvomex.mooker.WeatherSearchDialog;
import com.zenvomex.mooker.common.ServerAPI;

public final class WeatherItemClickListener implements AdapterView.OnItemClickListener {
    final WeatherSearchDialog dialog;
    
    public WeatherItemClickListener(WeatherSearchDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String getWeather = ServerAPI.getWeather(view.getContext(), WeatherSearchDialog.getCities(this.dialog).get(position).getCityId());
        WeatherSearchDialog.getConnectionHelper().httpGet(getWeather, 1, WeatherSearchDialog.getRequestReceiver(this.dialog));
    }
}
