/*
 * Finds the adapter that comes after a given factory in a Gson instance's factory list. Factories
 * up to and including skipPast are skipped, and the first later factory that returns a non-null
 * adapter wins. For factories [A, B, C] with skipPast B, only C is asked. If skipPast is absent or
 * no later factory answers, IllegalArgumentException is thrown.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.GsonInternalAccess;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class GsonAdapterLookup extends GsonInternalAccess {
    @Override
    public final <T> TypeAdapter<T> getNextAdapter(final Gson gson, final TypeAdapterFactory skipPast, final TypeToken<T> type) {
        boolean skipPastFound = false;
        for (final TypeAdapterFactory factory : (List<TypeAdapterFactory>) Gson.a(gson)) {
            if (!skipPastFound) {
                if (factory == skipPast) {
                    skipPastFound = true;
                }
                continue;
            }
            final TypeAdapter<T> candidate = factory.create(gson, type);
            if (candidate != null) {
                return candidate;
            }
        }
        throw new IllegalArgumentException("GSON cannot serialize " + type);
    }
}
