/*
 * Saves SharedPreferences edits with Editor.apply when the platform has it and with commit
 * otherwise. The method is looked up once by reflection, and each call either invokes it or falls
 * back.
 */
package unnamed;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SharedPrefsCommitter {
    /**
     * Resolved once when the class loads; it is null when Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        Method method = null;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (final NoSuchMethodException e) {
        }
        return method;
    }

    // Uses Editor.apply() where available, otherwise falls back to commit().
    public static void apply(final SharedPreferences.Editor editor) {
        try {
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (final IllegalArgumentException e) {
        } catch (final IllegalAccessException e) {
        } catch (final InvocationTargetException e) {
        }
        // Reached when the lookup found nothing or the reflective call threw one of the three
        // caught exceptions; commit writes synchronously.
        editor.commit();
    }
}
