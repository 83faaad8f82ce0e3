/*
 * Forwards every key event from the view it listens on to the panel's decor view, and reports each
 * key as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.zenvomex.mooker.widget.FingerAdPanel;

public final class AdKeyListener implements View.OnKeyListener {

    public AdKeyListener(FingerAdPanel panel) {
        this.panel = panel;
    }

    final FingerAdPanel panel;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        if (FingerAdPanel.getDecorView(panel) != null)
        {
            FingerAdPanel.getDecorView(panel).dispatchKeyEvent(keyevent);
        }
        // Returns true even when no decor view exists, so the key is consumed either way.
        return true;
    }
}
