/*
 * A LinearLayout bound to a panel. After every layout pass it posts the panel's runnable while the
 * panel's last-action value is zero or less.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenvomex.mooker.widget.FingerAdPanel;

public final class AdLinearLayout extends LinearLayout {

    @Override
    protected final void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // Once that value turns positive, later layout passes stop posting.
        if (FingerAdPanel.getLastAction(panel) <= 0)
        {
            post(FingerAdPanel.getRunnable(panel));
        }
    }

    public AdLinearLayout(FingerAdPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    final FingerAdPanel panel;
}
