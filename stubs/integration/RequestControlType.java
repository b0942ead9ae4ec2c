// Stand-in for the camera pipe's request control type.
package integration;

public enum RequestControlType {
    DEFAULT
}
