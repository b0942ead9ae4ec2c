// Stand-in for the camera library's options bundle under its short name: camcore.OptionBundle with e() to read and n() to insert.
package k0;

import camcore.OptionBundle;

public class v0_2 extends OptionBundle {
    public v0_2() {
    }

    public v0_2(OptionBundle from) {
        putAll(from);
    }

    public Object e(Object key, Object defaultValue) {
        return retrieveOption(key, defaultValue);
    }

    public void n(Object key, Object value) {
        put(key, value);
    }
}
