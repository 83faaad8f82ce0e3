/*
 * obtainInstance creates the singleton and the result handler together. httpGet then wraps each
 * URL in a RequestEntity and runs it on a RequestTask, reusing a task from the shared pool when
 * one is there. Tasks reach the HTTP client, the result handler and the pool through the static
 * getters, and they report through reportException and reportRequestEntity.
 */
package com.zenvomex.mooker.conn;

import android.os.Handler;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

import unnamed.RequestResultHandler;
import unnamed.RequestTask;

/**
 * Sends the app's requests on a thread pool (RequestTask) and hands each result to its receiver on
 * the main thread (RequestResultHandler). Result codes: 10200 ok, 10408 connect timeout, 10500 error.
 */
public class ConnectionHelper {

	public static final boolean TRACK_REQUEST = false;
	public static final boolean DEBUG = CommonParam.DEBUG;
	private static final String TAG = "ConnectionHelper";

	public enum RequestMethod {
		GET, POST
	}

	public interface RequestReceiver {
		void onResult(int resultCode, int requestId, String raw);
	}

	private static ConnectionHelper instance;
	// created on the main thread, where the first request is made
	private static Handler resultHandler;
	/**
	 * Idle tasks kept for reuse; httpGet takes one from the end under the list's lock.
	 */
	private static final List<RequestTask> taskPool = Collections.synchronizedList(new ArrayList<RequestTask>());

	/**
	 * One pooled client is shared by all tasks, with at most four requests running at once.
	 */
	private final HttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	private ConnectionHelper() {
	}

	/**
	 * Synchronized so that concurrent first calls build one instance and one handler.
	 */
	public static synchronized ConnectionHelper obtainInstance() {
		if (instance == null) {
			instance = new ConnectionHelper();
			resultHandler = new RequestResultHandler();
		}
		return instance;
	}

	public void httpGet(String url, int requestId, RequestReceiver receiver) {
		// A null or empty URL is dropped, and the receiver gets no callback.
		if (url == null || url.length() == 0) {
			return;
		}
		RequestEntity entity = RequestEntity.obtain(RequestMethod.GET, url, requestId, receiver);
		RequestTask task = null;
		synchronized (taskPool) {
			// The check and the removal happen under one lock, so two callers cannot take the same
			// task.
			if (!taskPool.isEmpty()) {
				task = taskPool.remove(taskPool.size() - 1);
			}
		}
		if (task == null) {
			task = new RequestTask(this, entity);
		} else {
			// A reused task gets the new entity instead of being rebuilt.
			task.setEntity(entity);
		}
		executor.execute(task);
	}

	public static HttpClient getHttpClient(ConnectionHelper helper) {
		return helper.httpClient;
	}

	public static Handler getResultHandler() {
		return resultHandler;
	}

	public static List<RequestTask> getTaskPool() {
		return taskPool;
	}

	public void reportException(Exception e) {
		if (e != null) {
			LogUtil.d(TAG, "request failed: " + e);
		}
	}

	public void reportRequestEntity(RequestEntity entity, int statusCode) {
		LogUtil.d(TAG, entity.getUrl() + " -> " + statusCode + " " + entity.getResultCode());
	}
}
