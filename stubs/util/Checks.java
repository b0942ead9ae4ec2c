// Stand-in for CameraX's precondition helpers (androidx.core.util.Preconditions).
package util;

public class Checks {
    /**
     * Arguments are reversed from Preconditions.checkState.
     */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void require(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
