// Stand-in for a camera pipe status event; a is the value it carries (a camera id).
package x;

public final class c_2 {
    public final Object a;

    public c_2(Object a) {
        this.a = a;
    }
}
