package app.ads.adapter;

import java.io.Reader;

/** Gson's stream reader, as made by {@link Gson#newJsonReader(Reader)}. */
public final class JsonReader extends com.google.gson.stream.JsonReader {

    JsonReader(final Reader in) {
        super(in);
    }
}
