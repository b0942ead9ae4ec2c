// Stand-in for the string-concatenation helper the SDK logger calls (unnamed).
package unnamed;

public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
