/*
 * Tests share helpers: CameraCoroutine kind 2 sends a request through the static API in
 * WXApiHolder, kind 3 copies a file into a directory, and kind 4 writes bytes to a file.
 * SuspendTask ids 3, 4 and 5 read bytes from an asset descriptor, a file or a URL, each giving an
 * empty array when the read fails. run bridges into Kotlin coroutines from Java through
 * runBlocking, and resumable adapts the continuation so Dispatcher.load can be called directly.
 */
package app.camera.task;

import static org.junit.Assert.*;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.camera.bridge.Dispatcher;
import app.camera.bridge.WXApiHolder;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The lambda matches the suspend block's (scope, continuation) shape, so a Kotlin suspend body
     * can be run to completion from Java.
     */
    private static Object run(Function2<Object, Object, Object> task) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.invoke(scope, c));
    }

    private static byte[] read(Object captured, int id) throws Exception {
        return (byte[]) run(new SuspendTask(captured, null, id));
    }

    @Test
    public void sendGivesNullWithoutApiElseWhatSendReqAnswers() throws Exception {
        List<Object> got = new ArrayList<>();
        plugin.MethodResult result = new plugin.MethodResult() {
            public void success(Object o) { got.add(o); }
            public void error(String a, String b, Object c) {}
            public void notImplemented() {}
        };
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With no API the result is null; the fake API answers true only for the same request. The
        // field is reset to null afterwards so the static does not leak into other tests.
        WXApiHolder.api = null;
        run(new CameraCoroutine(result, req, null, 2));
        WXApiHolder.api = new IWXAPI() { public boolean sendReq(SendMessageToWX.Req r) { return r == req; } };
        run(new CameraCoroutine(result, req, null, 2));
        WXApiHolder.api = null;
        assertEquals(Arrays.asList(null, true), got);
    }

    @Test
    public void shareFilesCopyAndWriteBytes() throws Exception {
        File src = tmp.newFile("a.txt");
        Files.write(src.toPath(), "hi".getBytes());
        // Kind 3 copies the file under "x/y", creating the missing directories and keeping the
        // name a.txt.
        File copy = (File) run(new CameraCoroutine(src, new File(tmp.getRoot(), "x/y").getPath(), null, 3));
        assertEquals(new File(tmp.getRoot(), "x/y/a.txt"), copy);
        assertEquals("hi", new String(Files.readAllBytes(copy.toPath())));
        // A fixed seed gives the same 20000 bytes on every run.
        byte[] big = new byte[20000];
        new Random(1).nextBytes(big);
        File file = (File) run(new CameraCoroutine(new File(tmp.getRoot(), "b.bin"), big, null, 4));
        assertArrayEquals(big, Files.readAllBytes(file.toPath()));
        // The parent directory "no" does not exist, so the write throws and logs under the "Fluwx"
        // tag.
        assertThrows(IOException.class, () -> run(new CameraCoroutine(new File(tmp.getRoot(), "no/b.bin"), big, null, 4)));
        assertEquals("failed to create cache files", ShadowLog.getLogsForTag("Fluwx").get(0).msg);
    }

    @Test
    public void byteSourcesReadAssetAndFileOrGiveEmpty() throws Exception {
        File file = tmp.newFile("c.bin");
        Files.write(file.toPath(), new byte[]{7, 8});
        assertArrayEquals(new byte[]{7, 8}, read(asset(file), 3));
        files.AssetShareFile closed = asset(file);
        // Once its descriptor is closed, reading the asset gives an empty array instead of
        // throwing.
        closed.descriptor.close();
        assertEquals(0, read(closed, 3).length);
        assertArrayEquals(new byte[]{7, 8}, read(new Dispatcher(15, file, "c"), 4));
        // A missing file also gives an empty array.
        assertEquals(0, read(new Dispatcher(15, new File(tmp.getRoot(), "none"), "c"), 4).length);
        // Calls load directly with the runBlocking continuation wrapped as a Resumable.
        assertArrayEquals(new byte[]{7, 8}, (byte[]) run((s, c) -> new Dispatcher(15, file, "c").load(resumable(c))));
    }

    @Test
    public void urlFetchMapsWsAndGivesEmptyOnFailure() throws Exception {
        // Port 0 takes a free port. The handler answers 200 only for GET /ok and 404 otherwise,
        // always with the 3-byte body "abc".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean ok = ex.getRequestURI().getPath().equals("/ok") && ex.getRequestMethod().equals("GET");
            ex.sendResponseHeaders(ok ? 200 : 404, 3);
            ex.getResponseBody().write("abc".getBytes());
            ex.close();
        });
        server.start();
        String base = "127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("abc", new String(read(new Dispatcher(17, "ws://" + base + "/ok", "n"), 5)));
            assertEquals(0, read(new Dispatcher(17, "http://" + base + "/nf", "n"), 5).length);
            assertEquals("abc", new String((byte[]) run((s, c) -> new Dispatcher(17, "http://" + base + "/ok", "n").load(resumable(c)))));
        } finally {
            server.stop(0);
        }
        // After the server stops, the wss fetch fails, giving an empty array and a log line naming
        // the URL.
        assertEquals(0, read(new Dispatcher(17, "wss://" + base + "/ok", "n"), 5).length);
        assertEquals("reading file from wss://" + base + "/ok failed", ShadowLog.getLogsForTag("Fluwx").get(0).msg);
        // A string with no scheme is rejected with IllegalArgumentException instead of yielding
        // empty bytes.
        assertThrows(IllegalArgumentException.class, () -> read(new Dispatcher(17, "nope", "n"), 5));
    }

    private static files.AssetShareFile asset(File file) throws Exception {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // The asset covers the whole file from offset 0 with unknown length.
        return new files.AssetShareFile(new AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH));
    }

    private static cont.Resumable resumable(Object c) {
        // Unchecked cast: the adapter forwards context and resumeWith straight to the coroutine's
        // continuation.
        Continuation<Object> k = (Continuation<Object>) c;
        return new cont.Resumable() {
            public CoroutineContext getContext() { return k.getContext(); }
            public void resumeWith(Object o) { k.resumeWith(o); }
        };
    }
}
