/*
 * Fills an SQLite event store with contexts, events and metadata, then has Dispatcher load the
 * events of one backend. The holder tests read bytes and a name back from Dispatcher. They also
 * move data through a source and a sink built over an exchange, checking that each direction marks
 * its side done.
 */
package app.camera.bridge;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import sqlite.PersistedEvent;
import transport.TransportContext;

@RunWith(RobolectricTestRunner.class)
public class DispatcherStoreTest {
    /**
     * Arguments alternate column name and value, and every value is stored as its String.valueOf
     * form; the returned row id serves as a foreign key below.
     */
    private static long insert(SQLiteDatabase db, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return db.insert(table, null, values);
    }

    /**
     * Loads the events for the given backend at priority 1 from the store held in bundle.target.
     */
    private static List<PersistedEvent> load(chrome.ValueBundle bundle, String backend) {
        return (List<PersistedEvent>) new Dispatcher(0, new TransportContext(backend, 1), bundle).execute();
    }

    @Test
    public void loadsBatchOfContextEventsWithMetadataInOrder() {
        sqlite.EventStore store = new sqlite.EventStore(RuntimeEnvironment.getApplication(), "events.db", 2);
        SQLiteDatabase db = store.getWritableDatabase();
        long other = insert(db, "transport_contexts", "backend_name", "x", "priority", 1);
        long cct = insert(db, "transport_contexts", "backend_name", "cct", "priority", 1);
        // This event belongs to the other backend and must not be loaded.
        insert(db, "events", "context_id", other, "transport_name", "o", "timestamp_ms", 1, "uptime_ms", 1, "payload", "p");
        for (int i = 0; i < 3; i++) {
            long id = insert(db, "events", "context_id", cct, "transport_name", "t" + i, "timestamp_ms", 10 + i, "uptime_ms", 5, "payload", "p");
            // Only the middle event gets a metadata row.
            if (i == 1) insert(db, "event_metadata", "event_id", id, "name", "k", "value", "v");
        }
        chrome.ValueBundle bundle = new chrome.ValueBundle(null, null, null, null, null, null, null);
        bundle.target = store;
        List<PersistedEvent> events = load(bundle, "cct");
        // Two of the three matching events come back, in insertion order: the first has no
        // metadata, and the second has timestamp 11 and k = v.
        assertEquals(2, events.size());
        assertEquals("t0", events.get(0).record.transportName);
        assertTrue(events.get(0).record.metadata.isEmpty());
        assertEquals(11, events.get(1).record.eventMillis);
        assertEquals("v", events.get(1).record.metadata.get("k"));
        // A backend with no context row yields an empty list.
        assertTrue(load(bundle, "none").isEmpty());
        store.close();
    }

    @Test
    public void holdersGiveBytesNameAndExchangeStreams() throws Exception {
        Dispatcher bytes = new Dispatcher(new byte[]{1, 2}, "a.png");
        assertArrayEquals(new byte[]{1, 2}, (byte[]) bytes.load(null));
        assertEquals("a.png", bytes.name());
        Buffer in = new Buffer().writeUtf8("hello"), out = new Buffer();
        exchange.Exchange ex = new exchange.Exchange(new exchange.Exchange.Connection(in, out));
        Dispatcher duplex = new Dispatcher(ex);
        // Reading the source to the end yields the input buffer's text and marks the response
        // done.
        assertEquals("hello", Okio.buffer(duplex.source()).readUtf8());
        assertTrue(ex.responseDone);
        BufferedSink sink = Okio.buffer(duplex.sink());
        // Closing the sink flushes "yo" to the output buffer and marks the request done.
        sink.writeUtf8("yo").close();
        assertEquals("yo", out.readUtf8());
        assertTrue(ex.requestDone);
    }
}
