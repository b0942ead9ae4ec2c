package app.camera.bridge;

public final class bd {
    // True when the value is zero within float rounding.
    public static boolean a(float value) {
        return Math.abs(value) < 1.0E-6f;
    }
}
