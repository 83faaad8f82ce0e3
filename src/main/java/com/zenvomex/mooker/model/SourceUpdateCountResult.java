/*
 * Parses an update-counter response into an add-source icon, a latest-source timestamp, and a
 * SparseArray mapping source id to SourceSyncInfo.
 */
package com.zenvomex.mooker.model;

import android.util.SparseArray;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceUpdateCountResult extends BaseJsonDeserialize<SourceUpdateCountResult>
{
	private String addSourceIcon;
	private SparseArray<SourceSyncInfo> updateCounts;
	private long lastUpdateTime;

	public String getAddSourceIcon()
	{
		return addSourceIcon;
	}

	public void setAddSourceIcon(String addSourceIcon)
	{
		this.addSourceIcon = addSourceIcon;
	}

	public SparseArray<SourceSyncInfo> getUpdateCounts()
	{
		return updateCounts;
	}

	public void setUpdateCounts(SparseArray<SourceSyncInfo> updateCounts)
	{
		this.updateCounts = updateCounts;
	}

	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	@Override
	public SourceUpdateCountResult deserialize(JSONObject jo) 
	{
		// Null input keeps earlier values and returns this instance.
		if (jo == null)
			return this;

		SparseArray<SourceSyncInfo> sparseArray = new SparseArray<SourceSyncInfo>();
		setAddSourceIcon(jo.optString("add_source_icon", null));
		JSONArray jsonArray = jo.optJSONArray("update_counters");
		// The timestamp is read as an int, 0 when absent, and widened to long.
		setLastUpdateTime(jo.optInt("latest_source_ts", 0));
		// The empty map is installed before it is filled, so it is set even when the array is
		// missing or empty.
		setUpdateCounts(sparseArray);

		final int size = jsonArray == null ? 0 : jsonArray.length();
		if (size > 0)
		{
			for (int i = 0; i < size; i++)
			{
				final JSONObject object = jsonArray.optJSONObject(i);
				final SourceSyncInfo info = new SourceSyncInfo();
				if (object != null)
				{
					try
					{
						// Keeps the JSONException handler reachable for the compiler
						if (false)
						{
							throw (JSONException) null;
						}
						info.deserialize(object);
						// Entries are keyed by source id, so a later entry with the same id
						// replaces an earlier one; two entries with id 5 leave only the second.
						// Null array elements are skipped.
						sparseArray.put(info.getSourceId(), info);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return this;
	}
}
