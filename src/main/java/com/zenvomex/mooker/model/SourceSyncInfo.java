/*
 * Holds a source's sync status: id, name, icon, an update counter or status text, and a last
 * update time, filled from JSON by deserialize.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONObject;

public class SourceSyncInfo extends BaseJsonDeserialize<SourceSyncInfo>
{
	private int sourceId;
	private String sourceName;
	private String sourceIcon;
	/**
	 * Filled from the "counter" key and left null when that key is missing.
	 */
	private String updateCounterOrStateMsg;
	/**
	 * deserialize does not read this field, so it keeps what the setter last stored, 0 by default.
	 */
	private int lastUpdateTime;

	public int getSourceId()
	{
		return sourceId;
	}

	public void setSourceId(int sourceId)
	{
		this.sourceId = sourceId;
	}

	public String getSourceName()
	{
		return sourceName;
	}

	public void setSourceName(String sourceName)
	{
		this.sourceName = sourceName;
	}

	public String getSourceIcon()
	{
		return sourceIcon;
	}

	public void setSourceIcon(String sourceIcon)
	{
		this.sourceIcon = sourceIcon;
	}

	public String getUpdateCounterOrStateMsg()
	{
		return updateCounterOrStateMsg;
	}

	public void setUpdateCounterOrStateMsg(String updateCounterOrStateMsg)
	{
		this.updateCounterOrStateMsg = updateCounterOrStateMsg;
	}

	public int getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public void setLastUpdateTime(int lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	@Override
	public String toString()
	{
		return "SourceSyncInfo [sourceId=" + sourceId + ", sourceName=" + sourceName + ", sourceIcon=" + sourceIcon
				+ ", updateCounterOrStateMsg=" + updateCounterOrStateMsg + ", lastUpdateTime=" + lastUpdateTime + "]";
	}

	@Override
	public SourceSyncInfo deserialize(JSONObject jo)
	{
		// Null input returns null, so callers that chain on the result must check it.
		if (jo == null)
			return null;

		// A missing source_id gives 0, and missing name or icon give empty strings.
		setSourceId(jo.optInt("source_id"));
		setSourceName(jo.optString("source_name"));
		setSourceIcon(jo.optString("source_icon"));
		setUpdateCounterOrStateMsg(jo.optString("counter", null));

		return this;
	}
}
