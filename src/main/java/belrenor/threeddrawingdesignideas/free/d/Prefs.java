/*
 * Static SharedPreferences wrapper keyed by enum constant names; the prefs field must be assigned
 * before any method runs, or each call throws NullPointerException.
 */
package belrenor.threeddrawingdesignideas.free.d;

import android.content.SharedPreferences;

public final class Prefs {
    public static SharedPreferences prefs;

    public static int getIntValue(CounterKey counterKey) {
        return prefs.getInt(counterKey.name(), counterKey.defaultValue);
    }

    public static String getStringValue(JsonSource key) {
        return prefs.getString(key.name(), key.defaultJson);
    }

    public static void putStringValue(JsonSource key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key.name(), value);
        // apply saves in the background, so the method returns before the write reaches disk.
        editor.apply();
    }

}
