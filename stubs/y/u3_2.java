// Stand-in for the camera pipe's creation state of a lazily created resource.
package y;

public enum u3_2 {
    PENDING,
    CREATING,
    CREATED
}
