/*
 * Number adapter that reads JSON numbers as Double and writes the given Number unchanged. JSON
 * null maps to Java null in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonDoubleAdapter extends TypeAdapter<Number> {
    final Gson gson;

    public GsonDoubleAdapter(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Number read(final JsonReader reader) throws IOException {
        final Number value;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            value = null;
        } else {
            // The value is boxed as a Double, so a JSON 3 reads as 3.0.
            value = reader.nextDouble();
        }
        return value;
    }

    @Override
    public final void write(final JsonWriter writer, final Number value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        final double doubleValue = value.doubleValue();
        // The double form goes through Gson.a before anything is written. The original Number, not
        // the converted double, is what gets written.
        Gson.a(doubleValue);
        writer.value(value);
    }
}
