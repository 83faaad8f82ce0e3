/*
 * Holds one city's current temperature and up to three daily WeatherReport forecasts. deserialize
 * sets the plain fields through setters and builds a fresh WeatherReport for each forecast object
 * that is present; Province builds its city list from these.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONObject;

public class CityWeather extends BaseJsonDeserialize<CityWeather>
{

	private int cityId;
	private String cityName;
	private String provinceName;
	private int temperatureCurrent;
	private WeatherReport today;
	private WeatherReport tomorrow;
	private WeatherReport dayAfterTomorrow;

	public int getCityId()
	{
		return cityId;
	}

	public void setCityId(int cityId)
	{
		this.cityId = cityId;
	}

	public String getCityName()
	{
		return cityName;
	}

	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}

	public String getProvinceName()
	{
		return provinceName;
	}

	public void setProvinceName(String provinceName)
	{
		this.provinceName = provinceName;
	}

	public int getTemperatureCurrent()
	{
		return temperatureCurrent;
	}

	public void setTemperatureCurrent(int temperatureCurrent)
	{
		this.temperatureCurrent = temperatureCurrent;
	}

	public WeatherReport getToday()
	{
		return today;
	}

	public void setToday(WeatherReport today)
	{
		this.today = today;
	}

	public WeatherReport getTomorrow()
	{
		return tomorrow;
	}

	public void setTomorrow(WeatherReport tomorrow)
	{
		this.tomorrow = tomorrow;
	}

	public WeatherReport getDayAfterTomorrow()
	{
		return dayAfterTomorrow;
	}

	public void setDayAfterTomorrow(WeatherReport dayAfterTomorrow)
	{
		this.dayAfterTomorrow = dayAfterTomorrow;
	}

	@Override
	public CityWeather deserialize(JSONObject jo)
	{
		// Null input returns null, so a caller chaining on the result must check it.
		if (jo == null)
			return null;
		
		setCityId(jo.optInt("city_id"));
		setCityName(jo.optString("city_name"));
		setProvinceName(jo.optString("province_name"));
		// An absent temperature reads as 0, which cannot be told apart from a real reading of 0.
		setTemperatureCurrent(jo.optInt("temperature_current"));

		JSONObject jsonObject = jo.optJSONObject("today");
		// Each forecast is replaced only when its key holds an object; otherwise the field keeps
		// its previous value, null on a fresh instance.
		if (jsonObject != null)
			today = new WeatherReport().deserialize(jsonObject);

		jsonObject = jo.optJSONObject("tomorrow");
		if (jsonObject != null)
			tomorrow = new WeatherReport().deserialize(jsonObject);

		jsonObject = jo.optJSONObject("day_after_tomorrow");
		if (jsonObject != null)
			dayAfterTomorrow = new WeatherReport().deserialize(jsonObject);

		return this;
	}
}
