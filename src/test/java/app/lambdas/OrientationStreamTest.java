/*
 * Tests OrientationStreamHandler, which reports display rotations as orientation names through an
 * event channel into a recording DartMessenger. sent() runs the main looper before decoding each
 * recorded message, so posted sends are counted. One test walks the handler through listening,
 * rotation changes, cancelling, listening again and stopping.
 */
package app.lambdas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.util.Pair;

import channel.StandardCallCodec;

import dart.DartMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.EventChannel;

@RunWith(RobolectricTestRunner.class)
public class OrientationStreamTest {
    private final DartMessenger messenger = new DartMessenger();

    private List<Object> sent() {
        // Runs posted work first so the messages it sends are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> values = new ArrayList<>();
        for (Pair<String, ByteBuffer> message : messenger.sentToDart) {
            // duplicate keeps the recorded buffer's position, so sent can decode the same messages
            // on every call.
            values.add(StandardCallCodec.INSTANCE.decodeEnvelope(message.second.duplicate()));
        }
        return values;
    }

    // First check and each change are sent on the main looper; cancel and stop silence it.
    @Test
    public void orientationIsSentOnChangesOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationStreamHandler handler = new OrientationStreamHandler(activity);
        // The handler's display listener must be registered for shadow rotation changes to reach
        // it.
        activity.getSystemService(DisplayManager.class).registerDisplayListener(handler.getDisplayListener(), null);
        List<Integer> rotations = new ArrayList<>();
        handler.setRotationCallback(rotation -> { rotations.add(rotation); return Unit.INSTANCE; });
        EventChannel.EventSinkImplementation sink = new EventChannel.EventSinkImplementation(messenger, "orientation", StandardCallCodec.INSTANCE);
        handler.onListen(null, sink);
        handler.checkOrientation();
        assertEquals(0, messenger.sentToDart.size());
        handler.checkOrientation();
        // The second check at the same rotation adds no second message, yet the rotation callback
        // fired both times.
        assertEquals(List.of("portraitUp"), sent());
        assertEquals(List.of(0, 0), rotations);
        for (int rotation = 1; rotation <= 3; rotation++) {
            // Rotations 1, 2 and 3 produce landscapeLeft, portraitDown and landscapeRight in that
            // order.
            shadowOf(handler.getDisplay()).setRotation(rotation);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("portraitUp", "landscapeLeft", "portraitDown", "landscapeRight"), sent());
        handler.onCancel(null);
        shadowOf(handler.getDisplay()).setRotation(0);
        // After cancel a change sends nothing, so the count stays at four.
        assertEquals(4, sent().size());
        handler.onListen(null, sink);
        handler.stopListening();
        shadowOf(handler.getDisplay()).setRotation(1);
        assertEquals(4, sent().size());
        // stopListening also stops sends and clears the rotation callback.
        assertNull(handler.getRotationCallback());
    }
}
