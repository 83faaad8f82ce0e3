/*
 * Redraws the older main screen's background on any style model change; the model passed in is not
 * read, so every change causes the same refresh.
 */
package unnamed;

import com.zenvomex.mooker.MainActivityOldImpl;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.zenvomex.mooker.widget.style.Styleable.Model;

public final class OldMainModelObserver implements ModelObserver {
    final MainActivityOldImpl oldActivity;

    public OldMainModelObserver(MainActivityOldImpl activity) {
        this.oldActivity = activity;
    }

    @Override
    public final void onModelChanged(Model model) {
        MainActivityOldImpl.refreshBackground(this.oldActivity);
    }
}
