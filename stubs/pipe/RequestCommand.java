// Stand-in for the camera pipe's queued request command.
package pipe;

public final class RequestCommand {
}
