/*
 * One queued HTTP request, holding its URL, the callback for its result and the form parameters.
 * HttpResultHandler sends it as a GET when params is null and as a POST otherwise.
 */
package unnamed;

import com.donews.utils.HttpUtils;

import java.util.Map;

public final class HttpRequest2 {
    public HttpUtils.HttpResultCallback callback;
    public String                       url;
    public Map<String, String>          params;

    public HttpRequest2(HttpUtils.HttpResultCallback callback, String url,
            Map<String, String> params) {
        this.callback = callback;
        this.url = url;
        this.params = params;
    }
}
