/*
 * Number adapter that reads JSON numbers as Float and writes the given Number unchanged. JSON null
 * maps to Java null in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonFloatAdapter extends TypeAdapter<Number> {
    final Gson gson;

    public GsonFloatAdapter(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Number read(final JsonReader reader) throws IOException {
        final Number value;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            value = null;
        } else {
            // The value is read as a double and then narrowed, so precision beyond float is lost:
            // 0.1 comes back as the float nearest to 0.1.
            value = (float) reader.nextDouble();
        }
        return value;
    }

    @Override
    public final void write(final JsonWriter writer, final Number value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        final float floatValue = value.floatValue();
        // The float form goes through Gson.a before writing, but the original Number is what gets
        // written.
        Gson.a(floatValue);
        writer.value(value);
    }
}
