// Stand-in for the camera pipe's exposure position value: value between bounds from and to, or a stored position.
package integration;

public final class ExposurePosition {
    public final float value;
    public final float from;
    public final float to;
    public final Float stored;

    public ExposurePosition(float value, float from, float to, Float stored) {
        this.value = value;
        this.from = from;
        this.to = to;
        this.stored = stored;
    }
}
