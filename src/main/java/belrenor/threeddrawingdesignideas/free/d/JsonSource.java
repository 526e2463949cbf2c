/*
 * Preference keys for cached JSON responses, each with the fallback Prefs.getStringValue returns.
 */
package belrenor.threeddrawingdesignideas.free.d;

public enum JsonSource {
    JSONSPLASH(""),JSONSEXIT("");
    String defaultJson;
    JsonSource(String defaultJson) {
        this.defaultJson = defaultJson;
    }
}
