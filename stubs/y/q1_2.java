// Stand-in for a camera pipe status listener.
package y;

public interface q1_2 {
    void i(Object value);
}
