/*
 * Carries one HTTP request (method, url, optional post body, id, receiver) and later its raw
 * response and result code, reusing instances through a shared static pool. obtain() fills the
 * request fields of an entity taken from the pool or newly made, and recycle() clears them and
 * puts the entity back. A caller must not touch an entity after recycling it, since another
 * obtain() may already be reusing it. Only the pool is guarded by a lock; the entity's own fields
 * are not.
 */
package com.zenvomex.mooker.conn;

import com.zenvomex.mooker.conn.ConnectionHelper.RequestMethod;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * One request and its result, pooled: obtain() takes a recycled entity, recycle() returns it.
 */
public class RequestEntity {

	/**
	 * Shared by all threads. It grows by one on each recycle() and shrinks only when obtain()
	 * takes from it.
	 */
	private static final List<RequestEntity> pool = new ArrayList<RequestEntity>();

	private RequestMethod method;
	private String url;
	private HttpEntity postEntity;
	private int requestId;
	private RequestReceiver requestReceiver;
	private String rawResponse;
	private int resultCode;
	private boolean finishWorkAndPostToReceiver;

	public static RequestEntity obtain(RequestMethod method, String url, int requestId, RequestReceiver receiver) {
		RequestEntity entity;
		synchronized (pool) {
			// Takes the last element, so the ArrayList shifts no elements on removal.
			entity = pool.isEmpty() ? new RequestEntity() : pool.remove(pool.size() - 1);
		}
		entity.method = method;
		entity.url = url;
		entity.requestId = requestId;
		entity.requestReceiver = receiver;
		return entity;
	}

	public void recycle() {
		method = null;
		url = null;
		postEntity = null;
		requestReceiver = null;
		rawResponse = null;
		resultCode = 0;
		finishWorkAndPostToReceiver = false;
		synchronized (pool) {
			pool.add(this);
		}
	}

	public void track(String step) {
		LogUtil.d("RequestEntity", url + ": " + step);
	}

	public RequestMethod getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public HttpEntity getPostEntitiy() {
		return postEntity;
	}

	public int getRequestId() {
		return requestId;
	}

	public RequestReceiver getRequestReceiver() {
		return requestReceiver;
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setFinishWorkAndPostToReceiver(boolean finish) {
		this.finishWorkAndPostToReceiver = finish;
	}
}
