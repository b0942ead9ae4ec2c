package app.lambdas;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okio.Buffer;
import r8.*;

@RunWith(RobolectricTestRunner.class)
public class NetSettingsTest {
    final List<Object> told = new ArrayList<>();
    final List<Runnable> queue = new ArrayList<>();
    final Buffer frames = new Buffer();
    final r_2 conn = new r_2("c", new p_2() {
        public void a(r_2 c, d0_2 s) { told.add(s.a()); }
        public void b(z_2 s) throws IOException { told.add(s); if (s.id == 5) throw new IOException("boom"); }
    }, new a0_2(frames), new n8.c_2(queue::add));

    private z_2 open(int id) {
        z_2 s = new z_2(id, conn);
        conn.b.put(id, s);
        return s;
    }

    private void settings(int id, int value) {
        new ActionThunk(4, new q_2(conn), new d0_2().c(id, value)).invoke();
    }

    @Test
    public void peerSettingsGrowWindowsWakeWaitersThenTellListener() throws Exception {
        z_2 s1 = open(1), s3 = open(3);
        Thread waiter = new Thread(() -> { synchronized (s1) { while (s1.e < 1048576) try { s1.wait(); } catch (InterruptedException e) { return; } } });
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) Thread.yield();
        settings(4, 1048576);
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        assertEquals(65535 + 983041, s3.e);
        assertEquals(1048576, conn.r.a());
        assertEquals(9, frames.size());
        assertTrue(told.isEmpty());
        queue.get(0).run();
        assertEquals(List.of(1048576), told);
    }

    @Test
    public void settingsShrinkCopyNothingOrCloseOnWriterFailure() throws Exception {
        settings(4, 70000);
        assertEquals(70000, conn.r.a());
        z_2 s1 = open(1);
        settings(4, 60000);
        assertEquals(60000, s1.e);
        settings(3, 100);
        assertEquals(60000, s1.e);
        assertEquals(100, conn.r.values[3]);
        conn.w.close();
        settings(4, 1);
        assertEquals(c_2.PROTOCOL_ERROR, conn.shutdown);
        assertEquals(c_2.PROTOCOL_ERROR, s1.errorCode);
    }

    @Test
    public void newStreamGoesToListenerAndItsFailureResetsIt() {
        z_2 s3 = open(3), s5 = open(5);
        new ActionThunk(3, conn, s3).invoke();
        new ActionThunk(3, conn, s5).invoke();
        assertEquals(List.of(s3, s5), told);
        assertNull(s3.errorCode);
        assertEquals(c_2.PROTOCOL_ERROR, s5.errorCode);
        assertTrue(ShadowLog.getLogsForTag("OkHttp").get(0).msg.startsWith("Http2Connection.Listener failure for c"));
    }
}
