/*
 * Shows a city name, current temperature and weather icon. On creation it reads JSON cached under
 * the key Weather_json in the preferences from Keys.source, parses it and shows the result.
 * loadWeather sends an HTTP GET for a city and hands the response to a receiver built with this
 * component, and saveWeatherJson writes JSON back under the same key. refreshFromNet reloads the
 * city last shown, so it does nothing until some weather has been parsed.
 */
package com.zenvomex.mooker.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.CityWeather;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.WeatherReport;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;

import unnamed.WeatherComponentResultReceiver;

public class WeatherComponent extends LinearLayout {

	private ImageView weatherIcon;

	private TextView weatherText;

	private TextView temperatureText;

	private CityWeather cityWeather;

	public WeatherComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WeatherComponent(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.templet_weather_component, this, true);

		setOrientation(LinearLayout.HORIZONTAL);

		weatherIcon = (ImageView) findViewById(R.id.weather_icon);
		weatherText = (TextView) findViewById(R.id.weather_text);
		temperatureText = (TextView) findViewById(R.id.weather_temp);
		Fonts.defaultFont(weatherText);
		Fonts.defaultFont(temperatureText);

		refreshFromLocal();
	}

	public void loadWeather(int cityId) {
		String url = ServerAPI.getWeather(getContext(), cityId);
		// requestReceiver is assigned by its field initializer before any constructor body runs,
		// so it is set whenever this is called.
		ConnectionHelper.obtainInstance().httpGet(url, 0, requestReceiver);
	}

	public void refreshFromNet() {
		if (cityWeather != null) {
			loadWeather(cityWeather.getCityId());
		}
	}

	public void refreshFromLocal() {
		// The cached string is null when nothing was saved, and it is passed to the parser as is.
		CityWeather cw = parseWeatherJson(Keys.source(getContext()).getString(
				"Weather_json", null));
		updateWeather(cw);
	}

	public void updateWeather(String cityName, String temperature, String weatherImageUrl) {
		// A missing city or temperature shows fixed placeholder text and the default icon; a
		// missing or blank image URL keeps the text but uses the default icon.
		if (cityName == null || temperature == null) {
			weatherText.setText("\u83b7\u53d6");
			temperatureText.setText("\u5929\u6c14");
			weatherIcon.setImageResource(R.drawable.bg_sunshine);
			return;
		}
		
		weatherText.setText(cityName);
		// The temperature text is the number followed by the temperature_level_str resource.
		temperatureText.setText(temperature + getResources().getString(R.string.temperature_level_str));
		
		if (weatherImageUrl == null || weatherImageUrl.trim().length() <= 0) {
			weatherIcon.setImageResource(R.drawable.bg_sunshine);
			return;
		}
		
		ImageUtility.loadImage(weatherIcon, weatherImageUrl, 0, 0, false);
	}

	public void updateWeather(CityWeather cw) {
		// Kept even when null, which leaves refreshFromNet with no city to reload.
		cityWeather = cw;
		String weatherImageUrl = null;
		String cityName = null;
		String temperature = null;

		if (cw != null) {
			cityName = cw.getCityName();
			WeatherReport wr = cw.getToday();

			// Without a today report the temperature stays null, so the placeholder is shown even
			// when a city name exists.
			if (wr != null) {
				temperature = String.valueOf(cw.getTemperatureCurrent());
				weatherImageUrl = wr.getWeatherImage();
			}
		}

		updateWeather(cityName, temperature, weatherImageUrl);
	}

	public static CityWeather parseWeather(String json) {
		return parseWeatherJson(json);
	}

	private static CityWeather parseWeatherJson(String json) {
		CityWeather cw = null;
		Result<CityWeather> r = JsonParser.getInstance().parseCitieWeather(
				json);

		// A result that is null or not successful yields null.
		if (r != null && r.isSuccess()) {
			cw = r.getParsedData();
		}

		return cw;
	}

	public static void saveWeatherJson(WeatherComponent wc, String json) {
		// A null string is ignored; commit writes the change synchronously.
		if (json != null) {
			SharedPreferences.Editor editor = Keys.source(wc.getContext()).edit();
			editor.putString("Weather_json", json);
			editor.commit();
		}
	}

	private RequestReceiver requestReceiver = new WeatherComponentResultReceiver(this);
}
