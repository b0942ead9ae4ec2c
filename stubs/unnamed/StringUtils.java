// Stand-in for the string-builder helper the frame normaliser calls (unnamed).
package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder joinParts(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
