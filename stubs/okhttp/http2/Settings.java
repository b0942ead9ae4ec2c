// Stand-in for the HTTP/2 settings of the HTTP client (okhttp's HTTP/2 layer): values by RFC 7540 identifier.
package okhttp.http2;

public final class Settings {
    public int set;
    public final int[] values = new int[7];

    public Settings set(int id, int value) {
        set |= 1 << id;
        values[id] = value;
        return this;
    }

    // SETTINGS_INITIAL_WINDOW_SIZE, 65535 until the peer sets it.
    public int getInitialWindowSize() {
        return (set & 1 << 4) != 0 ? values[4] : 65535;
    }

    public void merge(Settings other) {
        for (int id = 0; id < values.length; id++) {
            if ((other.set & 1 << id) != 0) {
                set(id, other.values[id]);
            }
        }
    }
}
