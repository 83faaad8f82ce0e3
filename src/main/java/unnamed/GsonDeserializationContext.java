/*
 * Deserialization context that lets a JsonDeserializer decode nested elements by handing them back
 * to the same Gson instance through fromJson, so that instance's registered adapters also apply
 * inside the nested values.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class GsonDeserializationContext implements JsonDeserializationContext {
    final Gson gson;

    public GsonDeserializationContext(final Gson gson) {
        this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T deserialize(final JsonElement jsonElement, final Type type) {
        return gson.fromJson(jsonElement, type);
    }
}
