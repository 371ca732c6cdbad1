package app.ads.adapter;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;

/** Hands on to com.google.gson, with the JSON keys that {@link JsonName} gives. */
public final class Gson {

    final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonName name = field.getAnnotation(JsonName.class);
            return name != null ? name.value() : field.getName();
        }
    }).create();

    public JsonReader newJsonReader(final Reader reader) {
        return new JsonReader(reader);
    }

    public <T> T fromJson(final JsonReader reader, final Class<T> type) {
        return gson.fromJson(reader, type);
    }

    /** Fails when the document holds more than the value that was read. */
    public static void assertFullConsumption(final Object obj, final JsonReader reader) {
        try {
            if (obj != null && reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
