// Stand-in for the camera pipe's request control type.
package u;

public enum e1_2 {
    DEFAULT
}
