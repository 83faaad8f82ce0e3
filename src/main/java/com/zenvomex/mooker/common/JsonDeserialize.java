package com.zenvomex.mooker.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model that fills itself from org.json and returns itself.
 */
public interface JsonDeserialize<T> {

	T deserialize(String jsonData) throws JSONException;

	T deserialize(JSONObject json) throws JSONException;
}
