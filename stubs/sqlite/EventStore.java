// Stand-in for the event transport library's SQLite event store: it creates its schema and runs functions in transactions.
package sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventStore extends SQLiteOpenHelper {
    public static final encoding.Encoding DEFAULT_ENCODING = encoding.Encoding.of("proto");
    public final Config config;

    public EventStore(Context context, String name, int loadBatchSize) {
        super(context, name, null, 1);
        this.config = new Config(loadBatchSize);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL REFERENCES transport_contexts(_id), transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, inline BOOLEAN NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events(_id), name TEXT NOT NULL, value TEXT NOT NULL)");
    }

    /**
     * This stub does nothing on upgrade, while the event transport library's schema manager runs
     * its migration steps from the old schema version up to the new one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * This stub opens the writable database once, with no retry while it is locked, unlike the
     * library's store, which keeps retrying until its lock timeout runs out.
     */
    public Object inTransaction(DbFunction function) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Long getTransportContextId(SQLiteDatabase db, transport.TransportContext context) {
        return (Long) tryWithCursor(db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority)}, null, null, null),
                cursor -> ((Cursor) cursor).moveToNext() ? Long.valueOf(((Cursor) cursor).getLong(0)) : null);
    }

    public static Object tryWithCursor(Cursor cursor, DbFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public static final class Config {
        public final int loadBatchSize;

        public Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }
    }
}
