// Stand-in for the camera pipe's exposure position value: value a between bounds b and c, or a stored position d.
package p;

public final class p0_2 {
    public final float a;
    public final float b;
    public final float c;
    public final Float d;

    public p0_2(float a, float b, float c, Float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
