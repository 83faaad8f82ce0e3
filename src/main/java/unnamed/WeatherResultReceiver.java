/*
 * Routes weather replies by request type: 1, a city's weather, goes to notifyCitySelected, and 0,
 * a city search, to onCitiesLoaded; other types are ignored.
 */
package unnamed;

import com.zenvomex.mooker.WeatherSearchDialog;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.utils.Utils;

public final class WeatherResultReceiver implements ConnectionHelper.RequestReceiver {
    final WeatherSearchDialog dialog;
    
    public WeatherResultReceiver(WeatherSearchDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onResult(int resultCode, int requestType, String result) {
        if (resultCode == 10200) {
            if (requestType == 1) {
                WeatherSearchDialog.notifyCitySelected(this.dialog, result);
            } else if (requestType == 0) {
                WeatherSearchDialog.onCitiesLoaded(this.dialog, result);
            }
        } else {
            // Any result code other than 10200 shows the bad-network notice and closes the dialog,
            // whatever the request type.
            Utils.simpleNetBadNotify(this.dialog.getContext());
            this.dialog.dismiss();
        }
    }
}
