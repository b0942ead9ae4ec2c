// Stand-in for CameraX's option bundle (androidx.camera.core.impl.OptionsBundle): options by key, equal
// when their options are.
package camcore;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionBundle implements ReadableConfig {
    /**
     * This keeps insertion order and one value per key, while CameraX's bundle sorts options by id
     * and stores values by priority.
     */
    public final LinkedHashMap options = new LinkedHashMap<>();

    public OptionBundle() {
    }

    public OptionBundle(OptionBundle from) {
        putAll(from);
    }

    public OptionBundle put(Object key, Object value) {
        options.put(key, value);
        return this;
    }

    public void putAll(OptionBundle other) {
        options.putAll(other.options);
    }

    @Override
    public Object retrieveOption(Object key, Object defaultValue) {
        return options.containsKey(key) ? options.get(key) : defaultValue;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && options.equals(((OptionBundle) other).options);
    }

    @Override
    public int hashCode() {
        return options.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + options;
    }
}
