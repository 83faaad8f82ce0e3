/*
 * Runnable that performs one HTTP request described by a RequestEntity and posts the finished
 * entity to the shared result handler. It builds a GET, or a POST carrying the entity's body, with
 * 20-second connect and read timeouts. It runs the request on the helper's HTTP client and maps
 * the outcome to a result code. After posting, it clears its entity and may return itself to the
 * task pool, so a reused task needs setEntity before it runs again.
 */
package unnamed;

import android.os.Message;

import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestMethod;
import com.zenvomex.mooker.conn.RequestEntity;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class RequestTask implements Runnable {
	final ConnectionHelper helper;
	RequestEntity entity;
	
	public RequestTask(ConnectionHelper helper, RequestEntity entity) {
		this.helper = helper;
		this.entity = entity;
	}
	
	public final void setEntity(RequestEntity entity) {
		this.entity = entity;
	}
	
	@Override
	public final void run() {
		
		if (ConnectionHelper.TRACK_REQUEST && entity != null) {
			entity.track("request task start run");
		}
		
		// statusCode stays -1 when no response arrived, and that is the value the debug report
		// receives.
		int statusCode = -1;
		// 10200 成功, 10408 超时, 10500 错误
		int resultCode = 10500;
		Exception exception = null;//跟踪错误: 只跟踪最后一次的纪录
		HttpRequestBase request = null;
		try {
			
			// Any method other than GET is sent as a POST.
			if (entity.getMethod() == ConnectionHelper.RequestMethod.GET) {
				request = new HttpGet(entity.getUrl());
			} else {
				request = new HttpPost(entity.getUrl());
				((HttpPost)request).setEntity(entity.getPostEntitiy());
			}
			
			HttpConnectionParams.setConnectionTimeout(request.getParams(), 20000);
			HttpConnectionParams.setSoTimeout(request.getParams(), 20000);
			
			if (ConnectionHelper.TRACK_REQUEST && entity != null) {
				entity.track("connect start send request");
			}
			
			HttpResponse response = ConnectionHelper.getHttpClient(helper).execute(request);
			
			if (ConnectionHelper.TRACK_REQUEST && entity != null) {
				entity.track("connect finish. server response finish");
			}
			
			statusCode = response.getStatusLine().getStatusCode();
			// Only 200 counts as success. For example, 404 or 302 gives 10500 and the body is not
			// read.
			if (statusCode == HttpStatus.SC_OK) {

				String raw = EntityUtils.toString(response.getEntity());
				entity.setRawResponse(raw);
				resultCode = 10200;
			} else {
				resultCode = 10500;
			}
			
			exception = null;
			
		} catch (ConnectTimeoutException e) {
			exception = e;
			resultCode = 10408;
		} catch (ClientProtocolException e) {
			exception = e;
			resultCode = 10500;
		} catch (Exception e) {
			exception = e;
			resultCode = 10500;
		} finally {
			try {
				if (request != null) {
					// abort runs in every case, including after the body has been read, and any
					// error it raises is ignored.
					request.abort();
				}
			} catch (Exception e) {}
			
		}
		
		if (ConnectionHelper.TRACK_REQUEST && entity != null) {
			entity.track("request task run finish");
		}
		
		if (ConnectionHelper.DEBUG) {
			
			helper.reportException(exception);
			helper.reportRequestEntity(entity, statusCode);
		}
		
		// The result code is set before the message is sent, so the handler thread reads the final
		// value.
		entity.setResultCode(resultCode);
		
		Message msg = ConnectionHelper.getResultHandler().obtainMessage();
		msg.obj = entity;
		entity.setFinishWorkAndPostToReceiver(true);
		ConnectionHelper.getResultHandler().sendMessage(msg);
		
		//回收
		this.entity = null;
		// A task is pooled only while the pool holds fewer than 6 tasks; otherwise it is left for
		// garbage collection.
		if (ConnectionHelper.getTaskPool().size() < 6) {
			ConnectionHelper.getTaskPool().add(this);
		}
	}
}
