/*
 * Per-thread map from keys to type adapters. Each thread gets its own empty HashMap on its first
 * get, so entries put by one thread are not seen by another.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.HashMap;
import java.util.Map;

public final class GsonHashMapThreadLocal extends ThreadLocal<Map<Object, TypeAdapter<?>>> {
    final Gson gson;

    public GsonHashMapThreadLocal(final Gson gson) {
        this.gson = gson;
    }

    @Override
    protected final Map<Object, TypeAdapter<?>> initialValue() {
        return new HashMap<Object, TypeAdapter<?>>();
    }
}
