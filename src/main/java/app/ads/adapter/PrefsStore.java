package app.ads.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * SharedPreferences helper that keeps the application data in the preferences file named {@link #prefsName}.
 *
 */
public final class PrefsStore {

    public static String prefsName      = "BTCMinerAppData";

    /**
     *
     * @param context activity context
     * @param key object key
     * @param value object value
     */
    public static void saveString(final Context context, final String key, final String value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     *
     * @param context activity context
     * @param key object key to get
     * @return object type string
     */
    public static String getString(final Context context, final String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void saveDouble(final Context context, final String key, final double value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, String.valueOf(value));
        edit.apply();
    }

    public static Double getDouble(final Context context, final String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if(sharedPreferences.getString(key, "").length() > 0)
            return Double.parseDouble(sharedPreferences.getString(key, ""));
        else
            return 0.0;
    }

    /**
     * Stores {@code true} under the given key.
     * @param context activity context
     * @param key flag key
     */
    public static void saveFlag(final Context context, final String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        final SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putBoolean(key, true);

        edit.apply();
    }

    /**
     *
     * @param context activity context
     * @param key flag key
     * @return stored flag, {@code false} if missing
     */
    public static boolean getFlag(final Context context, final String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * refresh shared data
     * @param context activity context
     */
    public static void clearAll(final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }
}
