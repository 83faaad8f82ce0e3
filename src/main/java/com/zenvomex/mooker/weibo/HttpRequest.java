/*
 * Sends HTTP requests and turns their outcome into Response objects that carry an integer code and
 * the body text. get, post, shareText, shareImage and postWithFile each wrap the callbacks in a
 * handler and start a thread that is given this object. SpecialPost (a form-encoded POST) and
 * postImage (a multipart upload) block the calling thread and map the HTTP status and JSON fields
 * to codes. The flag argument picks which JSON rules apply: with flag 0 only the HTTP status and
 * error_code matter, while flags 1 and 2 read "ret". 9527 marks success in both methods.
 */
package com.zenvomex.mooker.weibo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GetRequestThread;
import unnamed.MultiCallBackHandler;
import unnamed.PicUploadThread;
import unnamed.PictureUploadThread;
import unnamed.PostRequestThread;
import unnamed.ShareResultHandler;
import unnamed.ShareThread;
import unnamed.SingleResultHandler;
import unnamed.WeiboCallBackHandler;
import unnamed.WeiboErrorHandler;

public class HttpRequest {

	public boolean enabled = true;

	public HttpRequest() {
	}

	public void get(String url, String oauth, int flag, WeiboCallBack cb) {
		WeiboCallBackHandler handler = new WeiboCallBackHandler(this, cb);
		GetRequestThread t = new GetRequestThread(this, handler, url, oauth, flag);
		t.start();
	}

	public void post(String url, String oauth, int flag, WeiboCallBack cb) {
		Handler handler = new WeiboErrorHandler(this, cb);
		// With an empty url or oauth, no thread starts: message -1 goes straight to the handler.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(oauth)) {
			handler.sendEmptyMessage(-1);
			return;
		}
		PostRequestThread thread = new PostRequestThread(this, oauth, url, flag, handler);
		thread.start();
	}

	public Response SpecialPost(String url, String oauth, int flag, WeiboCallBack cb) {
		Response res = new Response();
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(oauth)) {
			res.setResponseCode(-1);
			res.setResponse("bad params");
			return res;
		}
		// The oauth string is sent as the whole request body, and Content-Length is taken from
		// these same bytes.
		byte[] requestStringBytes = oauth.getBytes();
		HttpURLConnection connection = null;
		String resp = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Length", String.valueOf(requestStringBytes.length));
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.connect();
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.write(requestStringBytes);
			out.flush();
			out.close();
			// Only flag 0 gets its success code here; flags 1 and 2 are decided from the body
			// below, and any other flag gets no code from this method.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				resp = readStream(connection.getInputStream());
				if (flag == 0) {
					res.setResponseCode(9527);
				}
			} else {
				resp = readStream(connection.getErrorStream());
				// With flag 0, an error body whose error_code is 21327 gives -5. A body that is
				// not JSON, or that has any other error, falls through to -3.
				if (flag == 0) {
					try {
						JSONObject obj = new JSONObject(resp);
						if (obj.has("error_code") && 21327 == obj.getInt("error_code")) {
							res.setResponseCode(-5);
							res.setResponse(resp);
							return res;
						}
					} catch (Exception e) {
					}
				}
				res.setResponseCode(-3);
				res.setResponse(resp);
				return res;
			}

			// If the body is not JSON, the stack trace is printed and flags 1 and 2 give -1.
			if (flag == 1) {
				try {
					JSONObject jObject = new JSONObject(resp);
					if (jObject.getInt("ret") != 0) {
						// A missing "ret" key, or a missing "errcode" when ret is 3, also throws
						// JSONException and gives -1. For example, {"ret":3,"errcode":37} gives
						// -6, {"ret":3,"errcode":1} gives -1 and {"ret":0} gives 9527.
						if (jObject.getInt("ret") == 3 && jObject.getInt("errcode") == 37) {
							res.setResponseCode(-6);
						} else
							res.setResponseCode(-1);
					} else {
						res.setResponseCode(9527);
					}
				} catch (JSONException e) {
					res.setResponseCode(-1);
					e.printStackTrace();
				}
			}
			if (flag == 2) {
				try {
					JSONObject jObject = new JSONObject(resp);
					if (jObject.getInt("ret") != 0) {
						if (jObject.getInt("ret") == 100014) {
							res.setResponseCode(-7);
						} else
							res.setResponseCode(-1);
					} else {
						res.setResponseCode(9527);
					}
				} catch (JSONException e) {
					res.setResponseCode(-1);
					e.printStackTrace();
				}
			}

			// Stores the body with whatever code the flag rules chose. An exception from
			// connecting, writing or reading lands in the catch below as -3, with the body read so
			// far, possibly null.
			res.setResponse(resp);
		} catch (Exception e) {
			res.setResponseCode(-3);
			res.setResponse(resp);
		} finally {
			// The finally block also runs on the early returns in the error branch, so the
			// connection is released on every path.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return res;
	}

	public void shareText(Context context, String xContent, String qContent, String qTitle, String qText,
			String qImageUrl, WeiboCallBack xCallBack, WeiboCallBack qWeiboCallBack, WeiboCallBack QzoneCallBack,
			WeiboCallBack finishCallBack) {

		// A single handler holds all four callbacks, and the thread is given both the handler and
		// the callbacks themselves.
		MultiCallBackHandler handler = new MultiCallBackHandler(this, xCallBack, qWeiboCallBack, QzoneCallBack,
				finishCallBack);

		ShareThread t = new ShareThread(this, xCallBack, context, xContent, handler, qWeiboCallBack, qContent,
				QzoneCallBack, qText, qImageUrl, qTitle, finishCallBack);
		t.start();
	}

	public void shareImage(Context context, String xContent, String qContent, String qzoneContent, String filePath,
			WeiboCallBack xCallBack, WeiboCallBack qWeiboCallBack, WeiboCallBack QzoneCallBack,
			WeiboCallBack finishCallBack) {

		ShareResultHandler handler = new ShareResultHandler(this, xCallBack, qWeiboCallBack, QzoneCallBack,
				finishCallBack);

		PicUploadThread t = new PicUploadThread(this, xCallBack, context, xContent, filePath, handler, qWeiboCallBack,
				qContent, QzoneCallBack, qzoneContent, finishCallBack);
		t.start();
	}

	public Response postImage(Context context, String url, String oauth, String filePath, int flag, WeiboCallBack cb) {
		Response response = new Response();

		// An empty path or a file that does not exist gives -1 without opening a connection.
		if (TextUtils.isEmpty(filePath)) {
			response.setResponseCode(-1);
			response.setResponse("bad params");
			return response;
		}
		List<Parameter> fileList = new ArrayList<Parameter>();
		File file = new File(filePath);
		boolean isExist = file.exists();
		if (!isExist) {
			response.setResponseCode(-1);
			response.setResponse("bad params");
			return response;
		}

		// Flag 2 sends the file under the field name "picture"; every other flag uses "pic".
		String name = "pic";
		if (flag == 2) {
			name = "picture";
		}
		fileList.add(new Parameter(name, filePath));

		HttpURLConnection urlConn = null;
		try {
			URL url2 = new URL(url);
			urlConn = (HttpURLConnection) url2.openConnection();
			urlConn.setRequestMethod("POST");
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setUseCaches(false);

			// In multipart bodies, each part opens with two dashes plus this boundary, and the
			// closing line adds a trailing "--" as well. The delimiters written below must keep
			// matching this header value.
			urlConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=---------------------------"
					+ "7da2137580612");
			DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
			if (oauth != null && !oauth.equals("")) {
				// Each "&"-separated pair that contains "=" becomes its own form field. "a=b"
				// sends field a with value WeiboUtil.decode("b"). "a=" splits to one piece, and
				// "a=b=c" splits to three, so both send an empty value.
				String[] oauths = oauth.split("&");
				for (String ostr : oauths) {
					if (ostr != null && !ostr.equals("") && ostr.indexOf("=") >= 0) {
						String[] ovs = ostr.split("=");
						String value = "";
						if (ovs.length == 2) {
							value = WeiboUtil.decode(ovs[1]);
						}
						dos.writeBytes("-----------------------------" + "7da2137580612" + "\r\n");
						// writeBytes keeps only the low byte of each char, so field names and file
						// names must be ASCII; only values are encoded as UTF-8.
						dos.writeBytes("Content-Disposition: form-data; name=\"" + ovs[0] + "\"\r\n");
						dos.writeBytes("\r\n");
						byte[] data = value.getBytes("UTF-8");
						dos.write(data);
						dos.writeBytes("\r\n");
					}
				}
			}

			for (Parameter pf : fileList) {
				// Takes the part of the path after the last "/". "/sdcard/a.jpg" becomes "a.jpg",
				// and a path with no slash is used whole.
				String filenameTemp = pf.getValue().substring(pf.getValue().lastIndexOf("/") + 1);
				String filename = filenameTemp;
				dos.writeBytes("-----------------------------" + "7da2137580612" + "\r\n");
				dos.writeBytes("Content-Disposition: form-data; name=\"" + pf.getName() + "\"; filename=\""
						+ filename + "\"\r\n");
				dos.writeBytes("\r\n");
				FileInputStream fis = new FileInputStream(pf.getValue());
				try {
					int bufferSize = 8192;
					byte[] buffer = new byte[bufferSize];
					int count = -1;
					while ((count = fis.read(buffer)) != -1) {
						dos.write(buffer, 0, count);
					}
				} finally {
					fis.close();
				}
				dos.writeBytes("\r\n");
			}
			dos.writeBytes("-----------------------------" + "7da2137580612" + "--" + "\r\n");
			dos.flush();
			dos.close();

			String resp = "";
			// The response is read only after the body is flushed and closed. In this method, a
			// body that fails to parse under flags 1 and 2 gives -4, not -1 as in SpecialPost.
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				resp = readStream(urlConn.getInputStream());
				if (flag == 0) {
					response.setResponseCode(9527);
				}
				if (flag == 1) {
					try {
						JSONObject jObject = new JSONObject(resp);
						if (jObject.getInt("ret") != 0) {
							if (jObject.getInt("ret") == 3 && jObject.getInt("errcode") == 37) {
								response.setResponseCode(-6);
							} else
								response.setResponseCode(-1);
						} else {
							response.setResponseCode(9527);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						response.setResponseCode(-4);
					}
				}
				if (flag == 2) {
					try {
						JSONObject jObject = new JSONObject(resp);
						if (jObject.getInt("ret") != 0) {
							if (jObject.getInt("ret") == 100014) {
								response.setResponseCode(-7);
							} else
								response.setResponseCode(-1);
						} else {
							response.setResponseCode(9527);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						response.setResponseCode(-4);
					}
				}
				response.setResponse(resp);
			} else {
				resp = readStream(urlConn.getErrorStream());
				// Because this branch has no early return, done stops the -3 default from
				// overwriting a -5 result.
				boolean done = false;
				if (flag == 0) {
					try {
						JSONObject obj = new JSONObject(resp);
						if (obj.has("error_code") && 21327 == obj.getInt("error_code")) {
							response.setResponseCode(-5);
							response.setResponse(resp);
							done = true;
						}
					} catch (Exception e) {
					}
				}
				if (!done) {
					response.setResponseCode(-3);
					response.setResponse(resp);
				}
			}
		} catch (Exception e) {
			// Any exception, including a malformed url or a file that vanished after the check,
			// gives -4 with a fixed text, and the server body is discarded.
			response.setResponseCode(-4);
			response.setResponse("bad exception");
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}

		return response;
	}

	public void postWithFile(Context context, String url, String oauth, String filePath, int flag, WeiboCallBack cb) {
		SingleResultHandler handler = new SingleResultHandler(HttpRequest.this, cb);
		PictureUploadThread thread = new PictureUploadThread(HttpRequest.this, filePath, handler, flag, url, oauth);
		thread.start();
	}

	/**
	 * Only delegates to readString. Neither method closes the stream; callers release it by
	 * disconnecting.
	 */
	public static String readStream(InputStream instream) throws IOException {
		return readString(instream);

	}

	private static String readString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buff = new byte[8192];
		int len = -1;
		while ((len = inputStream.read(buff)) != -1) {
			bos.write(buff, 0, len);
		}
		byte[] byteArray = bos.toByteArray();
		// Buffers the whole stream in memory in 8 KB reads, then decodes it with the platform
		// default charset, not explicitly as UTF-8.
		return new String(byteArray);
	}
}
