// Stand-in for the camera pipe's GraphState values.
package graph;

public enum GraphStates {
    STARTING
}
