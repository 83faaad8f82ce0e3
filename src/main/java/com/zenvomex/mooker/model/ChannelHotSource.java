/*
 * Holds a hot source's id and name, filled from a JSON object by deserialize.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONObject;

public class ChannelHotSource extends BaseJsonDeserialize<ChannelHotSource> 
{
	private int id;
	private String name;
	
	public int getId() 
	{
		return id;
	}

	public void setId(int id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}


	@Override
	public ChannelHotSource deserialize(JSONObject jsonObject) 
	{
		if (jsonObject != null)
		{
			// Missing keys give an id of -1 and a null name instead of 0 and an empty string.
			setId(jsonObject.optInt("id", -1));
			setName(jsonObject.optString("source_name", null));
		}
		return this;
	}
}
