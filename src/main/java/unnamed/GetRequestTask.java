/*
 * Runs an HTTP GET on whatever thread executes it and reports through a Handler. On success the
 * response goes into Message.obj and what is set to successCode; if sendGet throws, what is set to
 * failCode and obj stays unset.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.donews.utils.HttpService;

public final class GetRequestTask implements Runnable {
    final Handler handler;
    final String url;
    final int successCode;
    final int failCode;

    public GetRequestTask(Handler h, String url, int code_success, int code_fail) {
        this.url = url;
        this.handler = h;
        this.successCode = code_success;
        this.failCode = code_fail;
    }

    @Override
    public final void run() {
        Message message = this.handler.obtainMessage();
        try {
            message.obj = HttpService.sendGet(this.url);
            message.what = this.successCode;
        } catch (Exception e) {
            message.what = this.failCode;
        }
        // The message is sent on both paths, so each run produces exactly one message.
        this.handler.sendMessage(message);
    }
}
