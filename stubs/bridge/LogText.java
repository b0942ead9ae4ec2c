// Stand-in for the log-text builder helper the frame normaliser calls (bridge).
package bridge;

public final class LogText {
    private LogText() {
    }

    public static StringBuilder start(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
