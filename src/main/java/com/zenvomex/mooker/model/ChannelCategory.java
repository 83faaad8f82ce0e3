/*
 * Holds one channel catalog entry (id, name, image, description and a new-item flag) and fills it
 * from a JSON object in deserialize, which passes each key through its setter and returns the same
 * instance.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.Utils;

import org.json.JSONObject;

public class ChannelCategory extends BaseJsonDeserialize<ChannelCategory> 
{

	private int catalogId;
	private String catalog;
	private String image;
	private String description;
	private boolean needShowNew;


	public int getCatalogId() 
	{
		return catalogId;
	}

	public void setCatalogId(int catalogId)
	{
		this.catalogId = catalogId;
	}

	public String getCatalog() 
	{
		return catalog;
	}

	public void setCatalog(String catalog) 
	{
		// Every assigned name is written to the info log, including each one set during
		// deserialize.
		LogUtil.i("catalog", catalog);
		this.catalog = catalog;
	}

	public String getImage() 
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}



	public boolean isNeedShowNew() 
	{
		return needShowNew;
	}

	public void setNeedShowNew(boolean needShowNew) 
	{
		this.needShowNew = needShowNew;
	}

	@Override
	public ChannelCategory deserialize(JSONObject jsonObject) 
	{
		// A null object leaves all fields unchanged and still returns this instance.
		if (jsonObject != null)
		{
			setCatalogId(jsonObject.optInt("catalog_id"));
			setCatalog(jsonObject.optString("catalog"));
			setImage(jsonObject.optString("image"));
			setDescription(jsonObject.optString("description"));
			// The "new" key is read as an int, 0 when absent, and converted to the flag by
			// Utils.intToBool.
			setNeedShowNew(Utils.intToBool(jsonObject.optInt("new", 0)));
		}
		
		return this;
	}
}
