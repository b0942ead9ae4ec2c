// Stand-in for the camera pipe's StreamId.
package graph;

public final class StreamEntry {
    public final int id;

    public StreamEntry(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Stream-" + id;
    }
}
