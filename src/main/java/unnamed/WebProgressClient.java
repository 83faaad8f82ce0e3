/*
 * Mirrors page load progress, from 0 to 100, onto the activity's progress bar, showing the bar
 * while loading and hiding it at 100.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvomex.mooker.WebActivity;

public final class WebProgressClient extends WebChromeClient {
    final WebActivity activity;
    
    public WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        this.activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else if (newProgress != 100) {
            // Any value below 100 shows the bar again, so a later page load makes it reappear.
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
