/*
 * TypeAdapter placeholder that forwards read and write to a delegate supplied later, so it can be
 * handed out before the real adapter exists. The delegate may be set only once: a second set
 * raises AssertionError, and reading or writing before it is set raises IllegalStateException.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {

    private TypeAdapter<T> delegate;

    public final void setDelegate(final TypeAdapter<T> delegate) {
        if (this.delegate != null) {
            throw new AssertionError();
        }
        this.delegate = delegate;
    }

    @Override
    public final T read(final JsonReader in) throws IOException {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.read(in);
    }

    @Override
    public final void write(final JsonWriter out, final T value) throws IOException {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        delegate.write(out, value);
    }
}
