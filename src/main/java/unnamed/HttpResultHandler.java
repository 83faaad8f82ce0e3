/*
 * Runs a shared request queue one request at a time. The request at the head of
 * HttpUtils.getRequestQueue() is the one in flight. When its outcome arrives as a message, the
 * handler removes the head, tells its callback the result, and starts the new head with
 * DataService, which sends replies back to HttpUtils.getResultHandler(). What 1 means success,
 * with msg.obj as the body; 0 and 12345 mean failure and report a fixed error text. Other codes
 * are ignored and leave the queue untouched. Every queue access holds the queue's monitor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.donews.utils.DataService;
import com.donews.utils.HttpUtils;

public final class HttpResultHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpRequest2 request = null;
        switch (msg.what) {
            // Failure: the finished request is dropped and its callback gets success false.
            case 0:
                synchronized (HttpUtils.getRequestQueue()) {
                    if (HttpUtils.getRequestQueue().size() > 0) {
                        request = (HttpRequest2) HttpUtils.getRequestQueue().remove(0);
                    }
                }
                // The callback runs after the lock is released. A request with a null callback is
                // still removed, but nothing is told about it.
                if (request != null && request.callback != null) {
                    request.callback.result(request.url, false, "异常");
                }

                synchronized (HttpUtils.getRequestQueue()) {
                    if (HttpUtils.getRequestQueue().size() > 0) {
                        // Uses get, not remove, so the next request stays at the head until its
                        // own result message removes it. For example, with queue [A, B], A's
                        // result removes A, calls A's callback and starts B.
                        HttpRequest2 postRequest = (HttpRequest2) HttpUtils.getRequestQueue().get(0);
                        if (postRequest.params == null) {
                            // DataService is reset before each new call, in both the GET and the
                            // POST branch.
                            DataService.reset();
                            DataService.get(postRequest.url, HttpUtils.getResultHandler(), 1, 0);
                        } else {
                            DataService.reset();
                            DataService.post(postRequest.url, postRequest.params, HttpUtils.getResultHandler(),
                                    1, 0);
                        }
                    }
                }
                break;
            case 1:
                synchronized (HttpUtils.getRequestQueue()) {
                    if (HttpUtils.getRequestQueue().size() > 0) {
                        request = (HttpRequest2) HttpUtils.getRequestQueue().remove(0);
                    }
                }
                if (request != null && request.callback != null) {
                    // The body is trimmed, so a reply with leading or trailing whitespace reaches
                    // the callback without it.
                    request.callback.result(request.url, true, msg.obj.toString().trim());
                }

                synchronized (HttpUtils.getRequestQueue()) {
                    if (HttpUtils.getRequestQueue().size() > 0) {
                        HttpRequest2 postRequest = (HttpRequest2) HttpUtils.getRequestQueue().get(0);
                        if (postRequest.params == null) {
                            DataService.reset();
                            DataService.get(postRequest.url, HttpUtils.getResultHandler(), 1, 0);
                        } else {
                            DataService.reset();
                            DataService.post(postRequest.url, postRequest.params, HttpUtils.getResultHandler(),
                                    1, 0);
                        }
                    }
                }
                break;
            // Handled exactly like what 0: the request is reported as failed and the next one is
            // started.
            case 12345:
                synchronized (HttpUtils.getRequestQueue()) {
                    if (HttpUtils.getRequestQueue().size() > 0) {
                        request = (HttpRequest2) HttpUtils.getRequestQueue().remove(0);
                    }
                }
                if (request != null && request.callback != null) {
                    request.callback.result(request.url, false, "异常");
                }
                synchronized (HttpUtils.getRequestQueue()) {
                    if (HttpUtils.getRequestQueue().size() > 0) {
                        HttpRequest2 postRequest = (HttpRequest2) HttpUtils.getRequestQueue().get(0);
                        if (postRequest.params == null) {
                            DataService.reset();
                            DataService.get(postRequest.url, HttpUtils.getResultHandler(), 1, 0);
                        } else {
                            DataService.reset();
                            DataService.post(postRequest.url, postRequest.params, HttpUtils.getResultHandler(),
                                    1, 0);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
