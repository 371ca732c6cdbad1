package app.ads.adapter;

import com.google.gson.internal.Primitives;

/** Type helpers, handed on to Gson's. */
public final class TypeUtils {

    /** The boxed class of a primitive type, else the type itself. */
    public static <T> Class<T> wrap(final Class<T> type) {
        return Primitives.wrap(type);
    }
}
