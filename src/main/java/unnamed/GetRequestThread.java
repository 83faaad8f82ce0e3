/*
 * Sends one GET request, url?params, on a background thread and reports the reply as one Message
 * to the caller's handler. The type field picks how a 200 reply is judged: type 0 always succeeds,
 * types 1 and 2 read a JSON ret field, and other types leave what at 0. Failures become negative
 * what codes, with the raw body in obj when one was read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvomex.mooker.weibo.HttpRequest;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetRequestThread extends Thread {
	private final Handler handler;
	private final String url;
	private final String params;
	private final int type;
	final HttpRequest request;

	public GetRequestThread(HttpRequest request,Handler handler, String url, String params, int type) {
		super();
		this.request = request;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.type = type;
	}

	@Override
	public final void run() {
		Message msg = this.handler.obtainMessage();
		HttpURLConnection conn = null;
		StringBuilder urlBuilder = new StringBuilder();
		// Both parts are required: an empty url or empty params sends -1 before any connection is
		// made.
		if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.params)) {
			this.handler.sendEmptyMessage(-1);
			return;
		}
		urlBuilder.append(this.url).append("?").append(this.params);
		try {
			URL u = new URL(urlBuilder.toString());
			conn = (HttpURLConnection) u.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("accept", "*/*");
			conn.connect();
			if (conn.getResponseCode() == 200) {
				String res = HttpRequest.readStream(conn.getInputStream());
				if (this.type == 0) {
					msg.what = 9527;
				}
				if (this.type == 1) {
					try {
						JSONObject json = new JSONObject(res);
						if (json.getInt("ret") != 0) {
							// Only ret 3 together with errcode 37 becomes -6. Any other non-zero
							// ret becomes -1, and so does a reply that is not JSON or has no ret.
							if ((json.getInt("ret") == 3)
									&& (json.getInt("errcode") == 37)) {
								msg.what = -6;
							} else {
								msg.what = -1;
							}
						} else {
							msg.what = 9527;
						}
					} catch (JSONException e) {
						msg.what = -1;
						e.printStackTrace();
					}
				}
				if (this.type == 2) {
					// A reply that contains the word callback counts as success without parsing.
					// Otherwise ret 100014 maps to -7.
					if (res.contains("callback")) {
						msg.what = 9527;
					} else {
						try {
							JSONObject json = new JSONObject(res);
							if (json.getInt("ret") != 0) {
								if (json.getInt("ret") == 100014) {
									msg.what = -7;
								} else {
									msg.what = -1;
								}
							} else {
								msg.what = 9527;
							}
						} catch (JSONException e) {
							msg.what = -1;
							e.printStackTrace();
						}
					}
				}
				msg.obj = res;
				this.handler.sendMessage(msg);
			} else {
				String error = HttpRequest.readStream(conn.getErrorStream());
				boolean hasError = false;
				// Only type 0 looks for error_code 21327, which it turns into -5. A parse failure
				// is swallowed, so the reply falls back to -3.
				if (this.type == 0) {
					try {
						JSONObject json = new JSONObject(error);
						if (json.has("error_code")) {
							// 授权过期错误码
							if (21327 == json.getInt("error_code")) {
								msg.what = -5;
								msg.obj = error;
								hasError = true;
							}
						}
					} catch (Exception ex) {
					}
				}
				if (!hasError) {
					msg.what = -3;
					msg.obj = error;
				}
				this.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception, including a malformed address or a failed read, sends a bare -4 with
			// no body.
			handler.sendEmptyMessage(-4);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}
}
