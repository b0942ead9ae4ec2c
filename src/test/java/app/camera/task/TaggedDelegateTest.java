/*
 * Tests the many roles TaggedDelegate takes, chosen by its constructor arguments: profile install
 * results and logs, reflective construction of objects and EnumSets, cascading menu hover timing,
 * DTMF key checks, safe flow collection, image plane accessors, message forwarding, one-way binder
 * calls and listener removal. Each test builds a real or Robolectric-backed target, hands it to
 * the delegate, then checks the target's state, the log, or the main looper's schedule. The static
 * units and anyUnits fields exist only so reflection can supply their generic types.
 */
package app.camera.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.*;
import androidx.profileinstaller.ProfileInstallReceiver;
import api.ApiRequest;
import client.ServiceClient;
import client.ServiceProxy;
import dart.DartMessenger;
import kotlinx.coroutines.flow.FlowCollector;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;
import json.JsonIOException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import menu.*;
import messenger.BinaryMessageHandler;
import messenger.TaskQueueOptions;
import observers.Registration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import registry.ListenerRegistry;
import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {
    /**
     * Its generic type names a concrete enum, so an EnumSet can be built from it.
     */
    static EnumSet<TimeUnit> units;
    /**
     * The wildcard gives no enum class, so construction from this type must fail.
     */
    static EnumSet<?> anyUnits;

    /**
     * The constructor always throws, giving reflective construction a cause to wrap.
     */
    public static class Boom {
        public Boom() {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    public void installBroadcastSetsResultCodeAndLogs() {
        Context context = RuntimeEnvironment.getApplication();
        int[] code = {-1};
        // An ordered broadcast to this package; the final receiver reads the result code the
        // install receiver set.
        context.sendOrderedBroadcast(new Intent(ProfileInstallReceiver.ACTION_INSTALL_PROFILE).setPackage(context.getPackageName()), null,
                new BroadcastReceiver() {
                    public void onReceive(Context c, Intent i) { code[0] = getResultCode(); }
                }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is expected to set result code 3 and log the matching result name.
        assertEquals(3, code[0]);
        assertEquals("RESULT_UNSUPPORTED_ART_VERSION", ShadowLog.getLogsForTag("ProfileInstaller").get(0).msg);
    }

    @Test
    public void resultCodesLogNamesErrorsAndEmptyForUnknown() {
        Exception cause = new Exception();
        List<Integer> codes = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        ProfileInstallReceiver receiver = new ProfileInstallReceiver() {
            public void onReceive(Context c, Intent i) {
                // Results are reported inside onReceive, where the ordered broadcast is active so
                // the result code can be set; only code 7 carries the cause.
                for (int code : new int[] {1, 7, 12}) {
                    new TaggedDelegate(0, this).onResultReceived(code, code == 7 ? cause : null);
                    codes.add(getResultCode());
                }
            }
        };
        // RECEIVER_NOT_EXPORTED is given as the receiver's export flag.
        context.registerReceiver(receiver, new IntentFilter("misc"), Context.RECEIVER_NOT_EXPORTED);
        context.sendOrderedBroadcast(new Intent("misc"), null);
        shadowOf(Looper.getMainLooper()).idle();
        new TaggedDelegate(0, receiver).onProfileCompressed();
        StringBuilder logs = new StringBuilder();
        // Each entry becomes log type, message, then whether its throwable is the cause: code 1
        // logs debug, 7 logs error with the cause, 12 logs debug with empty text, and the
        // compressed-profile note logs debug.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ProfileInstaller")) logs.append(item.type).append(item.msg).append(item.throwable == cause);
        assertEquals(List.of(1, 7, 12), codes);
        // Log types: 3 debug, 6 error.
        assertEquals("3RESULT_INSTALL_SUCCESSfalse6RESULT_IO_EXCEPTIONtrue3false3DIAGNOSTIC_PROFILE_IS_COMPRESSEDfalse", logs.toString());
    }

    @Test
    public void constructBuildsObjectAndEmptyEnumSet() throws Exception {
        // Tag 21 calls the given no-arg constructor, and tag 22 turns the EnumSet<TimeUnit> type
        // into an empty set.
        assertEquals(new ArrayList<>(), new TaggedDelegate(21, ArrayList.class.getConstructor()).construct());
        Object set = new TaggedDelegate(22, field("units")).construct();
        assertEquals(EnumSet.noneOf(TimeUnit.class), set);
    }

    @Test
    public void constructFailures() throws Exception {
        // An exception from the constructor is wrapped in a RuntimeException with the original as
        // cause; an abstract class gives an InstantiationException cause.
        RuntimeException thrown = assertThrows(RuntimeException.class,
                () -> new TaggedDelegate(21, Boom.class.getConstructor()).construct());
        assertEquals("boom", thrown.getCause().getMessage());
        thrown = assertThrows(RuntimeException.class,
                () -> new TaggedDelegate(21, InputStream.class.getConstructor()).construct());
        assertTrue(thrown.getCause() instanceof InstantiationException);
        // A raw EnumSet class and a wildcard element type both fail with JsonIOException.
        assertThrows(JsonIOException.class, () -> new TaggedDelegate(22, EnumSet.class).construct());
        assertThrows(JsonIOException.class, () -> new TaggedDelegate(22, field("anyUnits")).construct());
    }

    private static java.lang.reflect.Type field(String name) throws Exception {
        // getGenericType keeps the type arguments that getType would drop.
        return TaggedDelegateTest.class.getDeclaredField(name).getGenericType();
    }

    @Test
    public void hoverOpensSubmenuAndClosesNextAfter200ms() {
        MenuBuilder first = new MenuBuilder(), second = new MenuBuilder();
        MenuItemImpl item = new MenuItemImpl();
        item.subMenu = new MenuBuilder();
        second.open = true;
        // The hovered item's menu is first while second is open. Hover also removes the stale
        // runnable posted at 50 ms, otherwise idling past it would fail.
        ShadowLooper looper = hover(first, second, first, item);
        // At 199 ms the submenu is still closed; one more millisecond opens it and closes the next
        // menu.
        looper.idleFor(Duration.ofMillis(199));
        assertFalse(item.subMenu.open);
        looper.idleFor(Duration.ofMillis(1));
        assertTrue(item.subMenu.open);
        assertFalse(second.open);
    }

    @Test
    public void hoverClearsPendingSkipsUnshownMenuAndExitCancels() {
        MenuBuilder first = new MenuBuilder();
        // The hovered menu is not among the showing menus, so the pending task is cleared and
        // nothing is scheduled; ZERO means the looper has no next task.
        ShadowLooper looper = hover(first, new MenuBuilder(), new MenuBuilder(), new MenuItemImpl());
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        TaggedDelegate delegate = new TaggedDelegate(0, popup);
        delegate.onItemHoverEnter(first, new MenuItemImpl());
        // Hover enter posts a message with what 0 and the menu as token, and hover exit removes
        // it.
        assertTrue(popup.subMenuHoverHandler.hasMessages(0, first));
        delegate.onItemHoverExit(first, new RoboMenuItem());
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    private CascadingMenuPopup popup;

    private ShadowLooper hover(MenuBuilder first, MenuBuilder second, MenuBuilder hovered, MenuItemImpl item) {
        popup = new CascadingMenuPopup();
        popup.showingMenus.add(new CascadingMenuInfo(first));
        popup.showingMenus.add(new CascadingMenuInfo(second));
        popup.subMenuHoverHandler.postDelayed(() -> fail("stale"), 50);
        new TaggedDelegate(0, popup).onItemHoverEnter(hovered, item);
        return shadowOf(Looper.getMainLooper());
    }

    @Test
    public void dtmfKeys() {
        // Digits, '#' and '*' are DTMF keys; other characters are not.
        for (char c : "0123456789#*".toCharArray()) assertTrue(TaggedDelegate.isDtmfKey(c));
        for (char c : "/:+A".toCharArray()) assertFalse(TaggedDelegate.isDtmfKey(c));
    }

    @Test
    public void collectEmitsThroughSafeCollectorAndReleasesItAlsoOnThrow() throws Exception {
        List<Object> got = new ArrayList<>();
        FlowCollector<Object>[] safe = new FlowCollector[1];
        for (boolean fails : new boolean[] {false, true}) {
            // The block keeps the collector it was given, emits "v", and on the second pass throws
            // after emitting.
            TaggedDelegate delegate = new TaggedDelegate((c, k) -> {
                safe[0] = c;
                c.emit("v", k);
                if (fails) throw new IllegalArgumentException();
                return Unit.INSTANCE;
            });
            // Emitting after collect has returned or thrown must throw IllegalStateException,
            // proving the collector was released either way.
            assertThrows(IllegalStateException.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> {
                try {
                    // The downstream returns Unit when the value was added.
                    delegate.collect((v, k2) -> got.add(v) ? Unit.INSTANCE : null, k);
                } catch (IllegalArgumentException e) {
                    assertTrue(fails);
                }
                return safe[0].emit("late", k);
            }));
        }
        assertEquals(List.of("v", "v"), got);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void planeAccessorsReadImagePlane() {
        // NATIVE graphics mode backs a real ImageReader; locking and posting a canvas queues one
        // 2x2 RGBA frame to acquire.
        ImageReader reader = ImageReader.newInstance(2, 2, PixelFormat.RGBA_8888, 1);
        Canvas canvas = reader.getSurface().lockCanvas(null);
        reader.getSurface().unlockCanvasAndPost(canvas);
        Image.Plane plane = reader.acquireNextImage().getPlanes()[0];
        TaggedDelegate delegate = new TaggedDelegate(0, plane);
        assertSame(plane.getBuffer(), delegate.buffer());
        assertEquals(plane.getRowStride(), delegate.rowStride());
        // RGBA_8888 uses 4 bytes per pixel.
        assertEquals(4, delegate.pixelStride());
    }

    @Test
    public void messengerCallsReachDartMessenger() throws Exception {
        DartMessenger messenger = new DartMessenger();
        TaggedDelegate delegate = new TaggedDelegate(0, messenger);
        ByteBuffer message = ByteBuffer.allocate(1);
        // Both send overloads reach the messenger and are recorded in call order.
        delegate.send("a", message);
        delegate.send("b", message, null);
        assertEquals("b", messenger.sentToDart.get(1).first);
        assertSame(message, messenger.sentToDart.get(0).second);
        BinaryMessageHandler handler = (m, r) -> r.reply(m);
        delegate.setMessageHandler("h", handler);
        assertSame(handler, messenger.handlers.get("h"));
        // A null handler, even with a task queue, removes the registration.
        delegate.setMessageHandler("h", null, delegate.makeBackgroundTaskQueue(new TaskQueueOptions()));
        assertTrue(messenger.handlers.isEmpty());
    }

    @Test
    public void acceptSendsOneWayAndRecyclesParcelAlsoWhenTransactThrows() {
        List<Object> seen = new ArrayList<>();
        Parcel[] sent = new Parcel[1];
        // The binder records code, flags, one int, the bundle's "k" and the reply; from the second
        // call on, it throws DeadObjectException.
        Binder binder = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                sent[0] = data;
                data.enforceInterface("svc");
                seen.add(code + " " + flags + " " + data.readInt() + " " + data.readBundle().getString("k") + " " + reply);
                if (seen.size() > 1) throw new DeadObjectException();
                return true;
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        TaggedDelegate delegate = new TaggedDelegate(0, new ApiRequest(bundle));
        ServiceClient client = new ServiceClient(new ServiceProxy(binder, "svc"));
        ResultSource source = new ResultSource();
        // The first accept completes the task with a null result, and the next Parcel.obtain()
        // hands back the sent parcel, so it was returned to the pool.
        delegate.accept(client, source);
        assertTrue(source.task.complete);
        assertNull(source.task.result);
        assertSame(sent[0], Parcel.obtain());
        ResultSource failing = new ResultSource();
        // The binder failure propagates, the task stays incomplete, and the parcel is still
        // returned to the pool.
        assertThrows(DeadObjectException.class, () -> delegate.accept(client, failing));
        assertFalse(failing.task.complete);
        assertSame(sent[0], Parcel.obtain());
        // Expected record: code 1, flags 1 for a one-way call, int 1, value "v", and a null reply.
        assertEquals("1 1 1 v null", seen.get(0));
    }

    @Test
    public void removeUnlessRetainedKeepsRetained() {
        ListenerRegistry registry = new ListenerRegistry();
        Registration kept = new Registration("a", true), dropped = new Registration("b", false);
        registry.listeners.addAll(List.of(kept, dropped));
        TaggedDelegate delegate = new TaggedDelegate(0, registry);
        // The retained registration stays and the other one is removed.
        delegate.removeUnlessRetained(kept);
        delegate.removeUnlessRetained(dropped);
        assertEquals(List.of(kept), registry.listeners);
    }
}
