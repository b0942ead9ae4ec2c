// Stand-in for a task's captured references (target and two values, by kind). Kind 2 reads the event store's
// event rows into events of its transport context.
package scheduling;

import android.database.Cursor;

import java.util.List;

import core.RecordBuilder;
import sqlite.EventStore;

public final class TaskRef implements sqlite.DbFunction {
    public final Object target;
    public final Object value;
    public final Object extra;
    public final int kind;

    public TaskRef(Object target, Object value, Object extra, int kind) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            RecordBuilder builder = new RecordBuilder();
            builder.transportName = cursor.getString(1);
            builder.eventMillis = cursor.getLong(2);
            builder.uptimeMillis = cursor.getLong(3);
            builder.encoding = cursor.isNull(4) ? EventStore.DEFAULT_ENCODING : encoding.Encoding.of(cursor.getString(4));
            builder.payload = cursor.getBlob(5);
            builder.code = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
            ((List) value).add(new sqlite.PersistedEvent(cursor.getLong(0), (transport.TransportContext) extra, builder.build()));
        }
        return null;
    }
}
