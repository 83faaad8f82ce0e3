/*
 * Serialization context that lets a JsonSerializer turn nested objects into JSON trees using the
 * same Gson instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class GsonSerializationContext implements JsonSerializationContext {
    final Gson gson;

    public GsonSerializationContext(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final JsonElement serialize(final Object src) {
        return gson.toJsonTree(src);
    }

    @Override
    public final JsonElement serialize(final Object src, final Type typeOfSrc) {
        return gson.toJsonTree(src, typeOfSrc);
    }
}
