// Stand-in for a camera pipe status listener that keeps the last value it was told.
package y;

public class d_2 implements q1_2 {
    public Object a;

    @Override
    public void i(Object value) {
        a = value;
    }
}
