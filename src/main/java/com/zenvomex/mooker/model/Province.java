/*
 * Holds a province's id, name and its cities as CityWeather entries, all filled from one JSON
 * object by deserialize.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;

import org.json.JSONObject;

public class Province extends BaseJsonDeserialize<Province> 
{
	private int provinceId;
	private String provinceName;
	private ArrayList<CityWeather> cities;

	public int getProvinceId() 
	{
		return provinceId;
	}

	public void setProvinceId(int provinceId) 
	{
		this.provinceId = provinceId;
	}

	public String getProvinceName() 
	{
		return provinceName;
	}

	public void setProvinceName(String provinceName) 
	{
		this.provinceName = provinceName;
	}

	public ArrayList<CityWeather> getCities() 
	{
		return cities;
	}

	public void setCities(ArrayList<CityWeather> cities) 
	{
		this.cities = cities;
	}

	@Override
	public Province deserialize(JSONObject jo) 
	{
		// Null input returns null rather than this instance.
		if (jo == null)
			return null;
		setProvinceId(jo.optInt("province_id"));
		setProvinceName(jo.optString("province_name"));
		// The list is rebuilt from the "cities" key by JsonUtility.toArray with CityWeather as the
		// element class, replacing any earlier list.
		cities = JsonUtility.toArray(jo, "cities", CityWeather.class);
		return this;
	}
}
