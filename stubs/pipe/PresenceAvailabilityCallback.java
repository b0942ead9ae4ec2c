// Stand-in for the camera pipe's presence availability callback; keeps the available ids like pipe.CameraAvailabilityCallback.
package pipe;

public final class PresenceAvailabilityCallback extends CameraAvailabilityCallback {
}
