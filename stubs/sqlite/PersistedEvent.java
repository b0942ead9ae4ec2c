// Stand-in for an event loaded from the event transport library's SQLite store: its row id, context and record.
package sqlite;

public final class PersistedEvent {
    public final long id;
    public final transport.TransportContext context;
    public final core.RecordBuilder record;

    public PersistedEvent(long id, transport.TransportContext context, core.RecordBuilder record) {
        this.id = id;
        this.context = context;
        this.record = record;
    }
}
