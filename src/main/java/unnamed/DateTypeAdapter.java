/*
 * Gson converter between JSON strings and java.util.Date, java.sql.Timestamp and java.sql.Date.
 * Writing formats with the US-locale format. Reading tries the default-locale format, then the
 * US-locale one, then a fixed ISO 8601 UTC pattern, and fails only when all three reject the text.
 * Each of the three DateFormat objects is used only while the monitor of localFormat is held,
 * because DateFormat instances are not thread-safe.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * US-locale format; it is the only one used for output and the second one tried on input.
     */
    private final DateFormat dateFormat;
    /**
     * Default-locale format; it is tried first on input, and its monitor is the lock for all three
     * formats.
     */
    private final DateFormat localFormat;
    /**
     * Last-resort parser for text shaped like yyyy-MM-ddTHH:mm:ssZ, read as UTC whatever the
     * device time zone is.
     */
    private final DateFormat isoFormat;

    /**
     * Uses the default date and time styles in both locales.
     */
    DateTypeAdapter() {
        this(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }

    /**
     * One pattern is built twice, once per locale, so month and day names in either the device
     * language or English can be parsed.
     */
    public DateTypeAdapter(final String dateFormatString) {
        this(new SimpleDateFormat(dateFormatString, Locale.US), new SimpleDateFormat(dateFormatString));
    }

    public DateTypeAdapter(final int style, final int timeStyle) {
        this(DateFormat.getDateTimeInstance(style, timeStyle, Locale.US), DateFormat.getDateTimeInstance(style, timeStyle));
    }

    private DateTypeAdapter(final DateFormat dateFormat, final DateFormat localFormat) {
        this.dateFormat = dateFormat;
        this.localFormat = localFormat;
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private JsonElement toJsonPrimitive(final Date date) {
        synchronized (localFormat) {
            final String dateFormatAsString = dateFormat.format(date);
            return new JsonPrimitive(dateFormatAsString);
        }
    }

    /**
     * A ParseException from the first two formats is dropped so the next format can try. Only the
     * ISO failure escapes, wrapped in a JsonSyntaxException that carries the raw text.
     */
    private Date parseDate(final JsonElement json) {
        synchronized (localFormat) {
            try {
                return localFormat.parse(json.getAsString());
            } catch (final ParseException ignored) {}
            try {
                return dateFormat.parse(json.getAsString());
            } catch (final ParseException ignored) {}
            try {
                return isoFormat.parse(json.getAsString());
            } catch (final ParseException e) {
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }
    }

    @Override
    public final Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Objects, arrays and JSON null are not JsonPrimitive, so they are rejected before any
        // parsing.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        final Date date = parseDate(json);
        // The requested type picks the result class. Both SQL types are built from the parsed
        // epoch milliseconds, and any other type is refused.
        if(typeOfT == Date.class) {
            return date;
        } else if(typeOfT == Timestamp.class) {
            return new Timestamp(date.getTime());
        } else if(typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            throw new IllegalArgumentException(getClass()+" cannot deserialize to "+typeOfT);
        }
    }

    @Override
    public final JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
        return toJsonPrimitive(src);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(DateTypeAdapter.class.getSimpleName());
        // Gives, for example, DateTypeAdapter(SimpleDateFormat) for the pattern constructor.
        sb.append('(').append(localFormat.getClass().getSimpleName()).append(')');
        return sb.toString();
    }
}
