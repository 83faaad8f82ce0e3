/*
 * Reacts to preference changes that affect the app's display style. When setting_skin changes, it
 * reads the new boolean, converts it into the current model and notifies every registered
 * observer. When setting_bg_pic_id changes, it notifies the observers with the current model left
 * as it is. All other keys are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.List;

public final class SkinChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("setting_skin".equals(key)) {
            // If the key has no stored value, the fallback is the default model converted to a
            // boolean, so a missing setting resolves to the default model.
            boolean night = sharedPreferences.getBoolean(key, ModelUtility.convertModel(ModelUtility.getDefaultModel()));
            // The current model is set before the loop runs, so each observer's getCurrentModel()
            // call returns the new value.
            ModelUtility.setCurrentModel(ModelUtility.convertModel(night));
            for (ModelUtility.ModelObserver observer : (List<ModelUtility.ModelObserver>) ModelUtility.getObservers())
                observer.onModelChanged(ModelUtility.getCurrentModel());
        } else if ("setting_bg_pic_id".equals(key)) {
            // A background change does not alter the model. Observers are called only so that they
            // redraw with the same current model.
            for (ModelUtility.ModelObserver observer : (List<ModelUtility.ModelObserver>) ModelUtility.getObservers())
                observer.onModelChanged(ModelUtility.getCurrentModel());
        }
    }
}
