/*
 * Turns a weather reply into an update on the component and saves the raw text.
 */
package unnamed;

import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.widget.WeatherComponent;

public final class WeatherComponentResultReceiver implements RequestReceiver {

    public WeatherComponentResultReceiver(WeatherComponent weathercomponent) {
        this.component = weathercomponent;
    }

    final WeatherComponent component;

    @Override
    public final void onResult(int i, int j, String s)
    {
        // Only a first code of 10200 is handled, and the second code is ignored. The string is
        // saved whatever the parsed result.
        if (i == 10200)
        {
            component.updateWeather(WeatherComponent.parseWeather(s));
            WeatherComponent.saveWeatherJson(component, s);
        }
    }
}
