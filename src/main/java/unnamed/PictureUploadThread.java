/*
 * Uploads one local file plus text fields as a multipart POST on a background thread and reports
 * the result as one Message to the caller's handler. The params string becomes form fields written
 * first, and the file is streamed after them. The reply is judged by type much as in the GET and
 * POST threads. A missing path or file sends -1 before any connection opens.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvomex.mooker.weibo.HttpRequest;
import com.zenvomex.mooker.weibo.Parameter;
import com.zenvomex.mooker.weibo.WeiboUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PictureUploadThread extends Thread {
	private final String filePath;
	private final String url;
	private final String params;
	private final Handler handler;
	private final int type;
	final HttpRequest request;

	public PictureUploadThread(HttpRequest request,String filePath, Handler handler, int type,
			String url, String params) {
		super();
		this.request = request;
		this.filePath = filePath;
		this.handler = handler;
		this.type = type;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		if (TextUtils.isEmpty(this.filePath)) {
			Message msg = this.handler.obtainMessage(-1);
			this.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			HttpURLConnection conn = null;
			DataOutputStream ds = null;
			List<Parameter> lists = new ArrayList<Parameter>();
			File file = new File(filePath);
			String[] paraArr = null;
			if (file.exists()) {
				// Type 2 sends the file under the field name picture, and every other type sends
				// it under pic.
				if (type == 2) {
					lists.add(new Parameter("picture", filePath));
				} else {
					lists.add(new Parameter("pic", filePath));
				}
			} else {
				handler.sendEmptyMessage(-1);
				return;
			}
			try {

				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				// The header names BOUNDARY. Each part line in the body must be two dashes plus
				// that value, and the closing line adds two more dashes. Changing BOUNDARY
				// therefore means changing the written literals too.
				String BOUNDARY = "---------------------------7da2137580612";
				conn.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + BOUNDARY);
				ds = new DataOutputStream(conn.getOutputStream());
				// params is read as key=value pairs joined by &, and pairs without = are skipped.
				if (params != null && !params.equals("")) {
					paraArr = params.split("&");
					for (String kv : paraArr) {
						if (kv != null && !kv.equals("")
								&& kv.indexOf("=") >= 0) {
							String[] values = kv.split("=");
							String value = "";
							// Only an exact key=value split gives a value, which is passed through
							// WeiboUtil.decode. "lat=" or "a=b=c" send an empty value, so
							// "text=hi&lat=" yields the fields text and lat.
							if (values.length == 2) {
								value = WeiboUtil.decode(values[1]);
							}
							ds.writeBytes("-----------------------------7da2137580612\r\n");
							ds.writeBytes("Content-Disposition: form-data; name=\""
									+ values[0] + "\"\r\n");
							ds.writeBytes("\r\n");
							ds.write(value.getBytes("UTF-8"));
							ds.writeBytes("\r\n");
						}
					}
				}
				for (Parameter p : lists) {
					// The sent file name is the text after the last slash, so "/sdcard/x/p.jpg"
					// gives "p.jpg". A path with no slash is sent whole, because lastIndexOf
					// returns -1 and the substring starts at 0.
					String fName = p.getValue().substring(
							p.getValue().lastIndexOf("/") + 1);
					ds.writeBytes("-----------------------------7da2137580612\r\n");
					ds.writeBytes("Content-Disposition: form-data; name=\""
							+ p.getName() + "\"; filename=\"" + fName + "\"\r\n");
					ds.writeBytes("\r\n");
					FileInputStream fStream = new FileInputStream(p.getValue());
					try {
						// The file is copied in 8192-byte chunks, and the stream is closed even if
						// a write fails.
						byte[] buf = new byte[8192];
						int len = 0;
						while ((len = fStream.read(buf)) != -1) {
							ds.write(buf, 0, len);
						}
					} finally {
						fStream.close();
					}
					ds.writeBytes("\r\n");
				}
				ds.writeBytes("-----------------------------7da2137580612--\r\n");
				ds.flush();
				ds.close();
				if (conn.getResponseCode() == 200) {
					String res = HttpRequest.readStream(conn.getInputStream());
					if (type == 0) {
						msg.what = 9527;
					}
					if (type == 1) {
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
							// Unlike the GET and POST threads, a reply that is not JSON gives -4
							// here rather than -1.
							e.printStackTrace();
							msg.what = -4;
						}
					}
					if (type == 2) {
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
							e.printStackTrace();
							msg.what = -4;
						}
					}
					msg.obj = res;
					this.handler.sendMessage(msg);
				} else {
					// Only type 0 checks the error body for error_code 21327, which gives -5.
					// Everything else, including an unparsable body, reports -3 with the body
					// attached.
					String error = HttpRequest.readStream(conn.getErrorStream());
					boolean hasError = false;
					if (this.type == 0) {
						try {
							JSONObject json = new JSONObject(error);
							if (json.has("error_code")) {
								// 授权过期错误码
								if (21327 == json
										.getInt("error_code")) {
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
				// Any exception, such as a bad address or an unreadable file, sends a bare -4.
				handler.sendEmptyMessage(-4);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

	}
}
