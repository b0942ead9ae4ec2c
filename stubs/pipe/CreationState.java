// Stand-in for the camera pipe's creation state of a lazily created resource.
package pipe;

public enum CreationState {
    PENDING,
    CREATING,
    CREATED
}
