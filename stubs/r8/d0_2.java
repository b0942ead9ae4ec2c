// Stand-in for the HTTP/2 settings of the HTTP client (okhttp's HTTP/2 layer): values by RFC 7540 identifier.
package r8;

public final class d0_2 {
    public int set;
    public final int[] values = new int[7];

    public d0_2 c(int id, int value) {
        set |= 1 << id;
        values[id] = value;
        return this;
    }

    // SETTINGS_INITIAL_WINDOW_SIZE, 65535 until the peer sets it.
    public int a() {
        return (set & 1 << 4) != 0 ? values[4] : 65535;
    }

    public void b(d0_2 other) {
        for (int id = 0; id < values.length; id++) {
            if ((other.set & 1 << id) != 0) {
                c(id, other.values[id]);
            }
        }
    }
}
