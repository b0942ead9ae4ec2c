// Stand-in for the camera pipe's presence availability callback; keeps the available ids like y.u0_2.
package y;

public final class g0_2 extends u0_2 {
}
