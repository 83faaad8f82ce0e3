package com.zenvomex.mooker.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Models read from a JSONObject; the String form parses the text first.
 */
public abstract class BaseJsonDeserialize<T> implements JsonDeserialize<T> {

	@Override
	public T deserialize(String jsonData) throws JSONException {
		return deserialize(new JSONObject(jsonData));
	}

	@Override
	public abstract T deserialize(JSONObject json) throws JSONException;
}
