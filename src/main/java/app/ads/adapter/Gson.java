/*
 * Wraps a single com.google.gson.Gson instance to create readers and to bind JSON to classes. A
 * static check confirms that a reader has nothing left after the value it read.
 */
package app.ads.adapter;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** Hands on to com.google.gson. */
public final class Gson {

    final com.google.gson.Gson gson = new com.google.gson.Gson();

    public JsonReader newJsonReader(final Reader reader) {
        return gson.newJsonReader(reader);
    }

    public <T> T fromJson(final JsonReader reader, final Class<T> type) {
        return gson.fromJson(reader, type);
    }

    /** Fails when the document holds more than the value that was read. */
    public static void assertFullConsumption(final Object obj, final JsonReader reader) {
        try {
            // A null result is not checked. Otherwise any token other than END_DOCUMENT fails,
            // such as a second value after the first.
            if (obj != null && reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } catch (IOException e) {
            // An IOException while peeking is rethrown as JsonSyntaxException, so callers only
            // have to handle Gson's unchecked exceptions.
            throw new JsonSyntaxException(e);
        }
    }
}
