/*
 * Parses a catalog listing into ChannelCategory entries from "catalogs" and Source entries from
 * "new_sources", both built by JsonUtility.toArray with the element class passed in.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelCategoryResult extends BaseJsonDeserialize<ChannelCategoryResult> 
{
	private List<ChannelCategory> categoryList;
	private ArrayList<Source> newSourceList;
	

	public List<ChannelCategory> getCategoryList() 
	{
		return categoryList;
	}

	public void setCategoryList(List<ChannelCategory> categoryList) 
	{
		this.categoryList = categoryList;
	}


	public ArrayList<Source> getNewSourceList() {
		return newSourceList;
	}

	public void setNewSourceList(ArrayList<Source> newSourceList) {
		this.newSourceList = newSourceList;
	}

	@Override
	public ChannelCategoryResult deserialize(JSONObject jo) 
	{
		// On null input both lists keep their previous values, null on a fresh instance, and this
		// instance is still returned.
		if (jo != null)
		{
			categoryList = JsonUtility.toArray(jo, "catalogs", ChannelCategory.class);
			newSourceList = JsonUtility.toArray(jo, "new_sources", Source.class);
		}
		
		return this;
	}
}
