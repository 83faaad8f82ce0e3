/*
 * Describes one source (id, type, ad flag, name, icon, description, update count and a new flag)
 * plus local mark state. deserialize fills it from JSON, while writeToParcel and the Parcel
 * constructor pass it between Android components. Those two must handle fields in the same order.
 * The mark state is seeded with initMarkState and then tracked by changeMark.
 */
package com.zenvomex.mooker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvomex.mooker.common.BaseJsonDeserialize;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.utils.Utils;

import org.json.JSONObject;

import unnamed.SourceCreator;

public class Source extends BaseJsonDeserialize<Source> implements Parcelable
{
	public static final int TYPE_NEWS = 0;
	public static final int TYPE_PICS = 1;
	public static final int TYPE_WEIBO_SINA = 2;
	public static final int TYPE_WEIBO_TECENT = 3;
	public static final int TYPE_CUSTOM_ADD = -1001;

	private int sourceId;
	private int type;
	private boolean ad;
	private String name;
	private String icon;
	private String description;
	private int catalogId;
	private String updateCount;
	private boolean needShowNew;
	private boolean marked = false;
	private boolean markChanged = false;

	public void setCatalogId(int catalogId)
	{
		this.catalogId = catalogId;
	}

	public int getCatalogId()
	{
		return catalogId;
	}

	public Source()
	{
	}

	/**
	 * Sets only the type; every other field keeps its default.
	 */
	public Source(int addSource)
	{
		setType(addSource);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; catalogId and the mark state
	 * are not carried and come back as 0 and false.
	 */
	public Source(Parcel in)
	{
		setSourceId(in.readInt());
		setType(in.readInt());
		setAd(Utils.intToBool(in.readInt()));
		setName(in.readString());
		setIcon(in.readString());
		setDescription(in.readString());
		setUpdateCount(in.readString());
		setNedShowNew(Utils.intToBool(in.readInt()));
	}

	public int getSourceId()
	{
		return sourceId;
	}

	public void setSourceId(int sourceId)
	{
		this.sourceId = sourceId;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isAd()
	{
		return ad;
	}

	public void setAd(boolean ad)
	{
		this.ad = ad;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIcon()
	{
		// Each call logs the runtime class, including the call made from writeToParcel.
		LogUtil.i("icon.getClass()", getClass());
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getUpdateCount()
	{
		return updateCount;
	}

	public void setUpdateCount(String updateCount)
	{
		this.updateCount = updateCount;
	}

	public boolean isNeedShowNew()
	{
		return needShowNew;
	}

	public void setNedShowNew(boolean needShowNew)
	{
		this.needShowNew = needShowNew;
	}

	@Override
	public Source deserialize(JSONObject jo) 
	{
		// Null input returns null, which is how HotSource ends up with a null source.
		if (jo == null)
			return null;

		// Neither catalog_id nor the update count is read here, so both keep any earlier values.
		setSourceId(jo.optInt("source_id"));
		setType(jo.optInt("type"));
		setAd(jo.optBoolean("is_ad"));
		setName(jo.optString("name"));
		setIcon(jo.optString("icon"));
		setDescription(jo.optString("description"));
		setNedShowNew(Utils.intToBool(jo.optInt("new", 0)));
		return this;
	}

	public boolean isMarked()
	{
		return marked;
	}

	public boolean isMarkChanged()
	{
		return markChanged;
	}
	
	public void initMarkState(boolean marked)
	{
		this.marked = marked;
		markChanged = false;
	}

	public void changeMark(boolean newMark)
	{
		// Example: after initMarkState(false), changeMark(true) sets markChanged to true, and a
		// later changeMark(false) sets it back to false, so markChanged shows whether the mark
		// differs from its initial value; passing the current value changes nothing.
		if(newMark != marked)
		{
			marked = newMark;
			markChanged = !markChanged;
		}
	}



	@Override
	public int describeContents() 
	{
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(getSourceId());
		dest.writeInt(getType());
		dest.writeInt(Utils.boolToInt(isAd()));
		dest.writeString(getName());
		dest.writeString(getIcon());
		dest.writeString(getDescription());
		dest.writeString(getUpdateCount());
		dest.writeInt(Utils.boolToInt(isNeedShowNew()));
	}

	public static final Parcelable.Creator<Source> CREATOR = new SourceCreator();
}
