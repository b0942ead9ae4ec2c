// Stand-in for androidx.datastore.preferences' MutablePreferences: a holds the entries by key; b() refuses changes once frozen.
package z1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    public final Map<Object, Object> a;
    public boolean frozen;

    public b_2(Map<Object, Object> a) {
        this.a = new LinkedHashMap<>(a);
    }

    public void b() {
        if (frozen) {
            throw new IllegalStateException("Preferences are frozen once handed back to the store.");
        }
    }
}
