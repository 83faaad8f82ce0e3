/*
 * Refreshes the main activity's skin whenever the style model changes; the new model is not read,
 * so every change triggers the same full refresh.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.widget.style.ModelUtility.ModelObserver;
import com.zenvomex.mooker.widget.style.Styleable.Model;

public final class MainModelObserver implements ModelObserver {
    final MainActivity activity;

    public MainModelObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onModelChanged(Model model) {
        MainActivity.refreshSkin(this.activity);
    }
}
