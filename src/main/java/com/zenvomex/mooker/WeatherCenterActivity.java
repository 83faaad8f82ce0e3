/*
 * Shows a three-day weather forecast for one city, taken from weather JSON cached in preferences
 * under "Weather_json". onCreate parses the cache, remembers its city id as the starting one and
 * renders it. The search button opens a WeatherSearchDialog whose callback, onCityDataChanged,
 * stores the new JSON, updates cityId and renders again. finish reports RESULT_OK to the caller
 * only when the city id differs from the one at start, and RESULT_CANCELED otherwise.
 */
package com.zenvomex.mooker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.model.CityWeather;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.WeatherReport;
import com.zenvomex.mooker.utils.ImageUtility;

public class WeatherCenterActivity extends BaseActivity implements View.OnClickListener, WeatherSearchDialog.CallBack {

    private LinearLayout forecastContainer;
    WeatherSearchDialog searchDialog;
    private Button searchButton;
    private ImageButton backButton;

    private TextView dateView;
    private TextView cityView;

    /**
     * -1 means no city has been parsed yet; initialCityId copies the value at the end of onCreate
     * so finish can tell whether the city changed.
     */
    private int cityId = -1;
    private int initialCityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        forecastContainer = (LinearLayout) findViewById(R.id.forecast_container);
        backButton = (ImageButton) findViewById(R.id.weather_btn_back);
        dateView = (TextView) findViewById(R.id.date);
        cityView = (TextView) findViewById(R.id.city);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        CityWeather city = this.loadCachedWeather();
        if (city != null) {
            cityId = city.getCityId();
        }
        // With no usable cache both ids stay -1, so only a successful search turns the result into
        // RESULT_OK.
        initialCityId = cityId;
        showWeather(loadCachedWeather());
    }

    private void showWeather(CityWeather cityWeather) {
        // Keeps exactly three forecast rows; they are rebuilt only when the count differs, e.g. on
        // the first call with an empty container, so later calls update the existing rows in
        // place.
        if (forecastContainer.getChildCount() != 3) {
            forecastContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < 3; i++) {
                View forecastItem = inflater.inflate(R.layout.weather_forecast_item, null);
                forecastContainer.addView(forecastItem);
            }
        }
        String date = null;
        // With no weather the rows are made INVISIBLE, which keeps their space, and the date is
        // cleared by the null text set at the end.
        if (cityWeather != null) {
            if (forecastContainer.getVisibility() != View.VISIBLE) {
                forecastContainer.setVisibility(View.VISIBLE);
            }
            if (cityWeather.getToday() != null) {
                date = cityWeather.getToday().getDate();
            }
            cityView.setText(cityWeather.getCityName());
            // Reports and day labels are matched by index: 0 is today, 1 tomorrow, 2 the day
            // after.
            WeatherReport[] forecast
                    = new WeatherReport[] {cityWeather.getToday(), cityWeather.getTomorrow(),
                    cityWeather.getDayAfterTomorrow()};
            int[] forecastDayRinId
                    = new int[] {R.string.weather_today, R.string.weather_tomorrow,
                    R.string.weather_dayaftertomorrow};
            for (int i = 0; i < 3; i++) {
                View forecastItem = forecastContainer.getChildAt(i);
                String dayDes = getString(forecastDayRinId[i]);
                WeatherReport fore = forecast[i];
                ImageView icon = (ImageView) forecastItem.findViewById(R.id.weather_icon);
                TextView dayText = (TextView) forecastItem.findViewById(R.id.day);
                TextView weather = (TextView) forecastItem.findViewById(R.id.weather);
                TextView wind = (TextView) forecastItem.findViewById(R.id.wind);
                TextView temperatureText = (TextView) forecastItem.findViewById(R.id.temperature);
                String weatherImageUrl = null;
                String weatherDes = null;
                String windDes = null;
                String temperatureDes = null;
                // A missing report leaves all four strings null, which clears that row's texts and
                // passes a null image URL to loadImage.
                if (fore != null) {
                    weatherImageUrl = fore.getWeatherImage();
                    weatherDes = fore.getWeatherDes();
                    windDes = fore.getWind();
                    String unit = getString(R.string.weather_temperature_unit);
                    // With min 3, max 12 and unit U the text reads "3U - 12U".
                    temperatureDes = new StringBuilder().append(fore.getTemperatureMin())
                            .append(unit).append(" - ").append(fore.getTemperatureMax())
                            .append(unit).toString();
                }
                ImageUtility.loadImage(icon, weatherImageUrl, 0, 0, false);
                dayText.setText(dayDes);
                weather.setText(weatherDes);
                wind.setText(windDes);
                temperatureText.setText(temperatureDes);
            }
        } else {
            if (forecastContainer.getVisibility() != View.INVISIBLE) {
                forecastContainer.setVisibility(View.INVISIBLE);
            }
        }
        dateView.setText(date);
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            if (searchDialog == null) {
                searchDialog = new WeatherSearchDialog(this);
                searchDialog.setCallBack(this);
            }
            searchDialog.show();
        } else if (v == backButton) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The launching intent is sent back as the result data in both cases.
        Intent data = getIntent();
        if (initialCityId != cityId) {
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still held so it does not outlive the activity, and drops the
        // reference.
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    @Override
    public void onCityDataChanged(String json) {
        // Raw JSON is saved before it is parsed, so it is cached even if it then fails to parse;
        // commit writes synchronously. A null string is not saved but still clears the display
        // below.
        if (json != null) {
            SharedPreferences.Editor editor = Keys.source(this).edit();
            editor.putString("Weather_json", json);
            editor.commit();
        }
        CityWeather cityWeather = parseWeather(json);
        // cityId changes only on a successful parse; a failed one hides the forecast but keeps the
        // previous id, which is what finish compares against.
        if (cityWeather != null) {
            cityId = cityWeather.getCityId();
        }
        showWeather(cityWeather);
    }

    private static CityWeather parseWeather(String json) {
        CityWeather cityWeather = null;
        Result<CityWeather> result = JsonParser.getInstance().parseCitieWeather(json);
        // Returns null unless the parser yields a successful result; callers treat null as no
        // weather to show.
        if (result != null && result.isSuccess()) {
            cityWeather = result.getParsedData();
        }
        return cityWeather;
    }

    private CityWeather loadCachedWeather() {
        // Reads the cached JSON, defaulting to null when nothing has been stored.
        return parseWeather(Keys.source(this).getString("Weather_json", null));
    }

}
