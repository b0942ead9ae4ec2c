package app.camera.bridge;

public final class FloatChecks {
    // True when the value is zero within float rounding.
    public static boolean isZero(float value) {
        return Math.abs(value) < 1.0E-6f;
    }
}
