/*
 * Preference keys for counters, each carrying the fallback Prefs.getIntValue returns.
 */
package belrenor.threeddrawingdesignideas.free.d;

public enum CounterKey {
    ADS(1), RECORDS(0);

    int defaultValue;

    CounterKey(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
