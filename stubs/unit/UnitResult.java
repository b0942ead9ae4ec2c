// Stand-in for the camera library's unit value, as its named callers see it.
package unit;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
