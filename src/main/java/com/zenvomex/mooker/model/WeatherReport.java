/*
 * Models one weather forecast entry: deserialize copies the date, icon, description, high and low
 * temperatures and wind text from a JSON object into this instance and returns it, or null for a
 * null object.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONObject;

/**
 *天气预报
 */
public class WeatherReport extends BaseJsonDeserialize<WeatherReport> {
	/**日期*/
	private String date;
	/**天气图标 */
	private String weatherImage;
	/**天气描述*/
	private String weatherDes;
	/**最高气温*/
	private int temperatureMax;
	/**最低气温*/
	private int temperatureMin;
	/**风向风力*/
	private String wind;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getWeatherImage() {
		return weatherImage;
	}
	public void setWeatherImage(String weatherImage) {
		this.weatherImage = weatherImage;
	}
	public String getWeatherDes() {
		return weatherDes;
	}
	public void setWeatherDes(String weatherDes) {
		this.weatherDes = weatherDes;
	}
	public int getTemperatureMax() {
		return temperatureMax;
	}
	public void setTemperatureMax(int temperatureMax) {
		this.temperatureMax = temperatureMax;
	}
	public int getTemperatureMin() {
		return temperatureMin;
	}
	public void setTemperatureMin(int temperatureMin) {
		this.temperatureMin = temperatureMin;
	}
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
	}
	@Override
	public WeatherReport deserialize(JSONObject jsonObj) {
		// Null input returns null, not this, so the caller must check before reading fields.
		if (jsonObj == null)
			return null;
		
		// Missing string keys become empty strings rather than null.
		this.setDate(jsonObj.optString("date"));
		this.setWeatherImage(jsonObj.optString("weather_image"));
		this.setWeatherDes(jsonObj.optString("weather_des"));
		// Missing temperatures become 0, which cannot be told apart from a real reading of 0
		// degrees.
		this.setTemperatureMax(jsonObj.optInt("temperature_max"));
		this.setTemperatureMin(jsonObj.optInt("temperature_min"));
		this.setWind(jsonObj.optString("wind"));
		return this;
	}
	

}
