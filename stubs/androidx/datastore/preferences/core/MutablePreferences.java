// Stand-in for androidx.datastore.preferences' MutablePreferences: preferencesMap holds the entries by key; checkNotFrozen() refuses changes once frozen.
package androidx.datastore.preferences.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutablePreferences {
    public final Map<Object, Object> preferencesMap;
    public boolean frozen;

    public MutablePreferences(Map<Object, Object> preferencesMap) {
        this.preferencesMap = new LinkedHashMap<>(preferencesMap);
    }

    public void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Preferences are frozen once handed back to the store.");
        }
    }
}
