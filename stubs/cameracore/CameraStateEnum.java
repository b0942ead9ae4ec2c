// Stand-in for the camera pipe's camera states that a graph state store walks through.
package cameracore;

public enum CameraStateEnum {
    OPEN,
    CLOSING,
    CLOSED
}
