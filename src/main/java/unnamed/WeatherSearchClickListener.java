/*
 * Sends a city search with the text in the dialog's input when the clicked view is the view the
 * dialog returns as its clear button; the reply comes back as request type 0.
 */
package unnamed;

import android.view.View;

import com.zenvomex.mooker.WeatherSearchDialog;
import com.zenvomex.mooker.common.ServerAPI;

public final class WeatherSearchClickListener implements View.OnClickListener {
    final WeatherSearchDialog dialog;
    
    public WeatherSearchClickListener(WeatherSearchDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        if (view == WeatherSearchDialog.getClearButton(this.dialog)) {
            String input = WeatherSearchDialog.getSearchInput(this.dialog).getText().toString();
            // An empty field sends no request.
            if (input != null && input.length() > 0) {
                String searchWeatherCities = ServerAPI.searchWeatherCities(view.getContext(), input);
                WeatherSearchDialog.getConnectionHelper().httpGet(searchWeatherCities, 0, WeatherSearchDialog.getRequestReceiver(this.dialog));
            }
        }
    }
}
