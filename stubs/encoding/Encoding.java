// Stand-in for the event transport library's payload encoding, named as stored in the event store.
package encoding;

public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
