/*
 * Updates a SplashView on this handler's thread. What 113 redraws the skip label with the current
 * count and removes the ad layout once the count reaches zero. What 116 loads the ad HTML into the
 * web view and adds the layout to the container. Other codes are ignored.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.donews.view.SplashView;

public final class SplashHandler extends Handler {
    final SplashView splashView;

    public SplashHandler(final SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 113:
                // With a count of 5, the text is three spaces, the two-character label, a space,
                // 5, and three spaces, so index 6 holds the digit.
                final String str = "   跳过 " + SplashView.getCountdown(splashView) + "   ";
                final SpannableStringBuilder style = new SpannableStringBuilder(str);
                // Indices 3 to 5 color the label black and 6 to 7 color the first digit of the
                // count gray. The flags are Spanned.SPAN_EXCLUSIVE_EXCLUSIVE (33) and
                // SPAN_EXCLUSIVE_INCLUSIVE (34).
                style.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 5, 33);
                style.setSpan(new ForegroundColorSpan(Color.GRAY), 6, 7, 34);
                SplashView.getSkipText(splashView).setText(style);
                SplashView.getAdLayout(splashView).bringToFront();
                splashView.invalidate();

                // The count is read again when this message runs, so the layout is hidden and
                // removed on the message that sees zero.
                if (SplashView.getCountdown(splashView) == 0) {
                    SplashView.getAdLayout(splashView).setVisibility(View.GONE);
                    SplashView.getContainer(splashView).removeView(SplashView.getAdLayout(splashView));
                }

                break;
            case 116:

                // Nothing is shown if the container or web view is missing; the layout is brought
                // to the front so it covers the other children.
                if (SplashView.getContainer(splashView) != null && SplashView.getWebView(splashView) != null) {
                    final String htmladcontent = (String) msg.obj;
                    SplashView.getWebView(splashView).loadData(htmladcontent, "text/html", "UTF-8");
                    SplashView.getContainer(splashView).addView(SplashView.getAdLayout(splashView));
                    SplashView.getAdLayout(splashView).bringToFront();
                    splashView.invalidate();
                }
                break;
        }
    }
}
