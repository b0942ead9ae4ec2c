// Stand-in for kotlinx.coroutines.internal.Symbol: a named marker value.
package f8;

public final class v_2 {
    public final String a;

    public v_2(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
