/*
 * Holds the reply to submitting a viewpoint: deserialize reads result and viewpoint_id from a JSON
 * object into this instance and returns it.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import org.json.JSONObject;

public class SubmitViewpointResult extends BaseJsonDeserialize<SubmitViewpointResult>{
	/** 结果 */
	private int result;
	/** 提交的viewpoint_id */
	private int viewpointId;
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public int getViewpointId() {
		return viewpointId;
	}
	public void setViewpointId(int viewpointId) {
		this.viewpointId = viewpointId;
	}

	@Override
	public SubmitViewpointResult deserialize(JSONObject json) {
		// A null object leaves both fields at 0 and still returns this.
		if (json != null) {
			this.setResult(json.optInt("result"));
			this.setViewpointId(json.optInt("viewpoint_id"));
		}
		return this;
	}

}
