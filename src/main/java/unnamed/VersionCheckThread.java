/*
 * Checks the server for a newer app version on a background thread. When isNotifyUser is false, an
 * unexpired remind-later choice ends the run silently; otherwise that choice is cleared. It then
 * posts the start runnable and sends a GET to the version URL with 10-second timeouts. On HTTP 200
 * it passes the body to the handler as message 20000. A thrown exception posts the error runnable,
 * and the done runnable follows in every case that reaches the request.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Message;

import com.zenvomex.mooker.common.ServerCommonAPI;
import com.zenvomex.mooker.utils.LogUtil;
import com.zenvomex.mooker.version.VersionUpdateHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class VersionCheckThread extends Thread {
	final VersionUpdateHelper helper;

	public VersionCheckThread(VersionUpdateHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void run() {
		if (!VersionUpdateHelper.isNotifyUser(helper)) {
			boolean isReminder = VersionUpdateHelper.getPreferences(helper)
					.getBoolean("reminder_later", false);
			long theTime = VersionUpdateHelper.getPreferences(helper).getLong(
					"expired_time", 0);
			long nowTime = System.currentTimeMillis();
			// For example, reminder_later true with expired_time an hour ahead returns here. Once
			// that time has passed, the flag is reset and the check goes on.
			if (isReminder && theTime > nowTime) {
				return;
			}
			SharedPreferences.Editor editor = VersionUpdateHelper.getPreferences(
					helper).edit();
			editor.putBoolean("reminder_later", false);
			editor.commit();
		}
		VersionUpdateHelper.getHandler(helper).post(
				new VersionCheckStartRunnable(this));

		String regMsg = ServerCommonAPI.checkVersionUpdate(
				VersionUpdateHelper.getContext(helper));
		LogUtil.i("\u7248\u672c\u66f4\u65b0", regMsg);

		// Both the connect timeout and the read timeout are 10000 ms.
		HttpGet httpGet = new HttpGet(regMsg);
		HttpParams httpParameters = httpGet.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Any other status sends no result message; only the done runnable follows.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				String json = EntityUtils.toString(entity);
				Message message = VersionUpdateHelper.getHandler(helper)
						.obtainMessage(20000, json);
				VersionUpdateHelper.getHandler(helper).sendMessage(message);
			}
		} catch (Exception e) {
			VersionUpdateHelper.getHandler(helper).post(new VersionCheckErrorRunnable(this));
			e.printStackTrace();
		} finally {
			// In finally, so the dialog closes and the connection manager shuts down after
			// success, failure or a non-OK status alike.
			VersionUpdateHelper.getHandler(helper).post(new VersionCheckDoneRunnable(this));
			httpClient.getConnectionManager().shutdown();
		}
	}
}
