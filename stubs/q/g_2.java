// Stand-in for the camera pipe's queued request command.
package q;

public final class g_2 {
}
