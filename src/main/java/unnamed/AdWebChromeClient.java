/*
 * Watches page progress in the panel's web view. When loading finishes, it clears the panel's
 * loading flag and shows the panel if a show is pending.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvomex.mooker.widget.FingerAdPanel;

public final class AdWebChromeClient extends WebChromeClient {

    public AdWebChromeClient(FingerAdPanel panel) {
        super();
        this.panel = panel;
    }

    final FingerAdPanel panel;

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        // Progress under 100 does nothing, and so does a later 100 after the flag is cleared.
        if (i == 100 && FingerAdPanel.isLoading(panel))
        {
            FingerAdPanel.clearLoading(panel);
            if (FingerAdPanel.isPendingShow(panel))
            {
                panel.tryShow();
            }
        }
    }
}
