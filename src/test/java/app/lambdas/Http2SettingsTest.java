/*
 * Robolectric tests of an HTTP/2 connection applying peer SETTINGS and handing new streams to its
 * listener, both driven through ActionThunk. The listener records each initial window size and
 * each stream, and it throws for stream 5. frames collects everything the writer emits. queue
 * keeps the tasks posted to the TaskQueue, so tests decide when listener work runs.
 */
package app.lambdas;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okhttp.concurrent.TaskQueue;
import okhttp.http2.*;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class Http2SettingsTest {
    final List<Object> told = new ArrayList<>();
    final List<Runnable> queue = new ArrayList<>();
    final Buffer frames = new Buffer();
    final Http2Connection conn = new Http2Connection("c", new Http2Connection.Listener() {
        public void onSettings(Http2Connection c, Settings s) { told.add(s.getInitialWindowSize()); }
        public void onStream(Http2Stream s) throws IOException { told.add(s); if (s.id == 5) throw new IOException("boom"); }
    }, new Http2Writer(frames), new TaskQueue(queue::add));

    /**
     * Registers the stream with the connection so settings changes reach it.
     */
    private Http2Stream open(int id) {
        Http2Stream s = new Http2Stream(id, conn);
        conn.streams.put(id, s);
        return s;
    }

    /**
     * Applies a one-entry Settings as if the reader had just received it from the peer.
     */
    private void settings(int id, int value) {
        new ActionThunk(4, new Http2Connection.ReaderRunnable(conn), new Settings().set(id, value)).invoke();
    }

    @Test
    public void peerSettingsGrowWindowsWakeWaitersThenTellListener() throws Exception {
        Http2Stream s1 = open(1), s3 = open(3);
        // The thread leaves its wait only after its stream's window reaches 1048576, so it ends
        // only if applying settings wakes the waiters.
        Thread waiter = new Thread(() -> { synchronized (s1) { while (s1.writeBytesMaximum < 1048576) try { s1.wait(); } catch (InterruptedException e) { return; } } });
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) Thread.yield();
        settings(4, 1048576);
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        // The new initial window minus the old one, 1048576 - 65535 = 983041, is added to the
        // stream's window.
        assertEquals(65535 + 983041, s3.writeBytesMaximum);
        assertEquals(1048576, conn.peerSettings.getInitialWindowSize());
        // Nine bytes is one HTTP/2 frame header with an empty payload, the SETTINGS
        // acknowledgement.
        assertEquals(9, frames.size());
        // The listener is told only through the queued task, which has not run yet.
        assertTrue(told.isEmpty());
        queue.get(0).run();
        assertEquals(List.of(1048576), told);
    }

    @Test
    public void settingsShrinkCopyNothingOrCloseOnWriterFailure() throws Exception {
        // With no streams open the value is only stored.
        settings(4, 70000);
        assertEquals(70000, conn.peerSettings.getInitialWindowSize());
        Http2Stream s1 = open(1);
        settings(4, 60000);
        // s1 opened with a window of 70000, and lowering the setting by 10000 shrinks it to 60000.
        assertEquals(60000, s1.writeBytesMaximum);
        settings(3, 100);
        // Setting 3 leaves stream windows alone but is still stored.
        assertEquals(60000, s1.writeBytesMaximum);
        assertEquals(100, conn.peerSettings.values[3]);
        conn.writer.close();
        // Writing the acknowledgement fails on the closed writer, so the connection and its
        // streams shut down with PROTOCOL_ERROR.
        settings(4, 1);
        assertEquals(ErrorCode.PROTOCOL_ERROR, conn.shutdown);
        assertEquals(ErrorCode.PROTOCOL_ERROR, s1.errorCode);
    }

    @Test
    public void newStreamGoesToListenerAndItsFailureResetsIt() {
        Http2Stream s3 = open(3), s5 = open(5);
        new ActionThunk(3, conn, s3).invoke();
        new ActionThunk(3, conn, s5).invoke();
        assertEquals(List.of(s3, s5), told);
        assertNull(s3.errorCode);
        // The listener's IOException for stream 5 resets only that stream, and the failure is
        // logged under the OkHttp tag.
        assertEquals(ErrorCode.PROTOCOL_ERROR, s5.errorCode);
        assertTrue(ShadowLog.getLogsForTag("OkHttp").get(0).msg.startsWith("Http2Connection.Listener failure for c"));
    }
}
