/*
 * Number adapter for long values. It reads with nextLong and writes the value's toString as a JSON
 * string, and JSON null maps to Java null in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonLongAdapter extends TypeAdapter<Number> {
    final Gson gson;

    public GsonLongAdapter(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Number read(final JsonReader reader) throws IOException {
        final Number value;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            value = null;
        } else {
            value = reader.nextLong();
        }
        return value;
    }

    @Override
    public final void write(final JsonWriter writer, final Number value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The value is written quoted, so 42 becomes "42". JsonReader.nextLong also accepts a
        // numeric string, so read can take this output back in.
        final String longAsString = value.toString();
        writer.value(longAsString);
    }
}
