/*
 * Posts a URL with a parameter map and a raw body string on the executing thread, then reports the
 * result through a Handler. On success what is set to successCode and the response is placed in
 * obj; if HttpService.post throws, what is set to failCode and obj is left unset.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.donews.utils.HttpService;

import java.util.Map;

public final class PostBodyTask implements Runnable {
    final Handler handler;
    final String url;
    final Map params;
    final String body;
    final int successCode;
    final int failCode;

    public PostBodyTask(Handler h, String url, Map params, String body, int code_success, int code_fail) {
        this.url = url;
        this.params = params;
        this.handler = h;
        this.body = body;
        this.successCode = code_success;
        this.failCode = code_fail;
    }

    @Override
    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            // This three-argument post overload sends the body as well as the parameters. Any
            // exception it throws, not only an I/O failure, lands in the catch block.
            message.obj = HttpService.post(this.url, this.params, this.body);
            message.what = this.successCode;
        } catch (Exception e) {
            message.what = this.failCode;
        }
        // The message is sent whether or not the post threw, so the handler always receives one
        // reply per run.
        this.handler.sendMessage(message);
    }
}
