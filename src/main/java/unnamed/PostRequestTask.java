/*
 * Posts a parameter map to a URL on the executing thread and hands the outcome to a Handler. URLs
 * containing the log endpoint are sent with sendPost, and all others with post. Success sets what
 * to successCode with the response in obj; any exception sets what to failCode instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.donews.utils.HttpService;

import java.util.Map;

public final class PostRequestTask implements Runnable {
    final Handler handler;
    final String url;
    final Map params;
    final int successCode;
    final int failCode;

    public PostRequestTask(Handler h, String url, Map params, int code_success, int code_fail) {
        this.url = url;
        this.params = params;
        this.handler = h;
        this.successCode = code_success;
        this.failCode = code_fail;
    }

    @Override
    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            // The log endpoint is posted with a different request method
            if (this.url.contains("http://log.analytics.example/mininfo/v1/logs/"))
                message.obj = HttpService.sendPost(this.url, this.params);
            else {
                // Every other URL uses the two-argument post overload, which carries no separate
                // body.
                message.obj = HttpService.post(this.url, this.params);
            }
            message.what = this.successCode;
        } catch (Exception e) {
            message.what = this.failCode;
        }
        // Both paths end here, so the handler always gets exactly one message from each run.
        this.handler.sendMessage(message);
    }
}
