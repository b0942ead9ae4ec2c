// Stand-in for one metadata row of an event in the event transport library's SQLite store.
package sqlite;

public final class Metadata {
    public final String key;
    public final String value;

    public Metadata(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
