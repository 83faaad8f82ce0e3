/*
 * Parses a source catalog: the catalog's own details from a nested "catalog" object and its list
 * of Source entries from "sources".
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.JsonUtility;

import java.util.List;

import org.json.JSONObject;

public class SourceCategory extends BaseJsonDeserialize<SourceCategory> 
{
	private int catalogId;
	private String catalogName;
	private String image;
	private String description;
	private List<Source> sources;
	
	
	public int getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}
	public String getCatalogName() {
		return catalogName;
	}
	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public List<Source> getSources() {
		return sources;
	}
	public void setSources(List<Source> sources) {
		this.sources = sources;
	}
	
	@Override
	public SourceCategory deserialize(JSONObject jo) 
	{
		// Null input leaves every field as it was and returns this instance.
		if (jo == null)
			return this;
		
		final JSONObject jsonObject = jo.optJSONObject("catalog");
		// Catalog fields are set only when the nested object exists; inside it, missing keys give
		// an id of -1 and null strings.
		if (jsonObject != null)
		{
			setCatalogId(jsonObject.optInt("catalog_id", -1));
			setCatalogName(jsonObject.optString("catalog", null));
			setImage(jsonObject.optString("image", null));
			setDescription(jsonObject.optString("description", null));
		}
		// The sources list is rebuilt even when the nested catalog object is absent.
		setSources(JsonUtility.toArray(jo, "sources", Source.class));
		
		return this;
	}
}
