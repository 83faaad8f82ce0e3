/*
 * Holds a city's id, name and province name, filled from one JSON object by deserialize.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONObject;

public class City extends BaseJsonDeserialize<City> 
{
	private int cityId;
	private String cityName;
	private String provinceName;
	
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	@Override
	public City deserialize(JSONObject jo) 
	{
		// Null input returns null instead of this instance, so callers must check the result;
		// missing keys leave the id at 0 and the names as empty strings.
		if(jo == null)
			return null;
		
		setCityId(jo.optInt("city_id"));
		setCityName(jo.optString("city_name"));
		setProvinceName(jo.optString("province_name"));
		
		return this;
	}
}
