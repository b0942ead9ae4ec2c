// Stand-in for the camera library's camera state: a is its type.
package e0;

public class e_2 {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    public final Type a;

    public e_2(Type a) {
        this.a = a;
    }
}
