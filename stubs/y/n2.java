// Stand-in for the camera pipe's capture session state: o() shuts it down.
package y;

public final class n2 {
    public boolean closed;

    public void o() {
        closed = true;
    }
}
