/*
 * Sends a form-encoded POST body on a background thread and reports the reply as one Message to
 * the caller's handler. The body goes out as bytes with a matching Content-Length. The response
 * code then chooses the path: a 200 reply is judged by type, and anything else by its error body.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.weibo.HttpRequest;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostRequestThread extends Thread {
	private final String body;
	private final String url;
	private final Handler handler;
	private final int type;
	final HttpRequest request;

	public PostRequestThread(HttpRequest request,String body, String url, int type, Handler handler) {
		super();
		this.request = request;
		this.body = body;
		this.url = url;
		this.type = type;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		HttpURLConnection conn = null;
		DataOutputStream ds = null;
		// This line runs outside the try, so body must not be null. Content-Length counts bytes,
		// not characters: "é=1" is 3 characters but 4 bytes in UTF-8.
		byte[] data = this.body.getBytes();
		try {
			URL u = new URL(this.url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.connect();
			ds = new DataOutputStream(conn.getOutputStream());
			ds.write(data);
			ds.flush();
			ds.close();
			// Type 0 succeeds on any 200. Type 1 maps ret 3 with errcode 37 to -6, and type 2 maps
			// ret 100014 to -7. Any other non-zero ret, or JSON that does not parse, gives -1, and
			// other types leave what at 0.
			if (conn.getResponseCode() == 200) {
				String res = HttpRequest.readStream(conn.getInputStream());
				if (this.type == 0) {
					msg.what = 9527;
				}
				if (this.type == 1) {
					try {
						JSONObject json = new JSONObject(res);
						if (json.getInt("ret") != 0) {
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
				msg.obj = res;
				this.handler.sendMessage(msg);
			} else {
				String error = HttpRequest.readStream(conn.getErrorStream());
				boolean hasError = false;
				// Only type 0 inspects the error body, turning error_code 21327 into -5.
				// Otherwise, or when the body does not parse, the reply is -3 with the body in
				// obj.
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
			// Exceptions from connecting, writing or reading send a bare -4.
			this.handler.sendEmptyMessage(-4);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}
}
