/*
 * Sends encoded messages through a DartMessenger as if they came from Dart and decodes the
 * replies. The tests cover method call and basic channels, the system channels that Dispatcher
 * registers, and the overlay, system chrome and keyboard state decoders. The helpers send one
 * message, require exactly one reply, and turn a null reply into notImplemented, so the tests can
 * compare decoded values directly.
 */
package app.camera.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import channel.BasicChannel;
import channel.CallCodec;
import channel.IncomingCall;
import channel.JsonCallCodec;
import channel.MethodCallChannel;
import channel.StandardCallCodec;

import chrome.ValueBundle;

import common.ReplyException;

import dart.DartMessenger;

import io.flutter.plugin.editing.EditingHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import keys.KeyHandler;
import keys.KeyResponder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import platform.ChannelHandler;
import platform.IconBrightness;
import platform.OverlayKind;

import support.Holder;

@RunWith(RobolectricTestRunner.class)
public class DispatcherChannelsTest {
    private static final JsonCallCodec JSON = JsonCallCodec.INSTANCE;
    private static final StandardCallCodec STANDARD = StandardCallCodec.INSTANCE;
    private final DartMessenger messenger = new DartMessenger();

    /**
     * Fails unless the handler replies exactly once; the reply itself may be null.
     */
    private ByteBuffer send(String channel, ByteBuffer message) throws Exception {
        List<ByteBuffer> replies = new ArrayList<>();
        messenger.handleMessageFromDart(channel, message, replies::add);
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    private Object call(String channel, CallCodec codec, String method, Object args) throws Exception {
        ByteBuffer reply = send(channel, codec.encodeCall(new IncomingCall(method, args)));
        // A null reply means the channel answered notImplemented; decodeEnvelope returns the
        // success value or throws ReplyException for an error envelope.
        return reply == null ? "notImplemented" : codec.decodeEnvelope(reply);
    }

    // Success, error, notImplemented and a thrown handler come back encoded; bad bytes propagate.
    @Test
    public void methodCallsAreDecodedHandledAndAnswered() throws Exception {
        new MethodCallChannel(messenger, "t", JSON, null).setHandler((call, result) -> {
            switch (call.method) {
                case "echo": result.success(call.arguments); break;
                case "fail": result.error("code", "message", "details"); break;
                case "throw": throw new IllegalStateException("boom");
                default: result.notImplemented();
            }
        });
        assertEquals(7, call("t", JSON, "echo", 7));
        ReplyException error = assertThrows(ReplyException.class, () -> call("t", JSON, "fail", null));
        assertEquals("code", error.code);
        assertEquals("details", error.details);
        assertEquals("notImplemented", call("t", JSON, "other", null));
        // The reply is decoded without envelope handling, so the error array itself can be read:
        // element 1 is the exception message and element 3 text naming its class.
        JSONArray thrown = (JSONArray) JSON.decode(send("t", JSON.encodeCall(new IncomingCall("throw", null))));
        assertEquals("boom", thrown.get(1));
        assertTrue(thrown.getString(3).contains("IllegalStateException"));
        // The thrown exception is also logged under the channel's tag.
        assertTrue(ShadowLog.getLogsForTag("MethodChannel#t").get(0).throwable instanceof IllegalStateException);
        // Bytes that are not valid JSON make handleMessageFromDart throw instead of replying.
        assertThrows(IllegalArgumentException.class, () -> send("t", ByteBuffer.wrap("{".getBytes())));
    }

    // A basic message reaches its receiver and the reply is encoded; a throwing receiver gets null.
    @Test
    public void basicMessagesReachTheirReceiver() throws Exception {
        // The receiver replies with the message's n plus 1, so a map with n = 7 gets 8.
        new BasicChannel(messenger, "b", JSON).setMessageHandler((message, reply) -> reply.reply(((JSONObject) message).optInt("n") + 1));
        assertEquals(8, JSON.decode(send("b", JSON.encode(Map.of("n", 7)))));
        // A plain string fails the JSONObject cast; the reply is null and the exception is logged
        // under the channel tag.
        assertNull(send("b", JSON.encode("text")));
        assertTrue(ShadowLog.getLogsForTag("BasicMessageChannel#b").get(0).throwable instanceof ClassCastException);
    }

    // Each system channel has its name, codec and handler kind, and decodes its own data.
    @Test
    public void systemChannelsRegisterTheirHandlers() throws Exception {
        // Each row holds the dispatcher kind, the channel name, the codec, and the kind of handler
        // the dispatcher installs.
        Object[][] channels = {{5, "flutter/platform", JSON, 3}, {6, "flutter/platform_views_2", STANDARD, 5},
            {7, "flutter/platform_views", STANDARD, 4}, {10, "flutter/textinput", JSON, 14}, {8, "flutter/processtext", STANDARD, 6}};
        List<Dispatcher> owners = new ArrayList<>();
        for (Object[] expected : channels) {
            int kind = (int) expected[0];
            // Kind 8 uses a separate constructor that takes the package manager.
            owners.add(kind == 8 ? new Dispatcher(messenger, RuntimeEnvironment.getApplication().getPackageManager()) : new Dispatcher(messenger, kind));
            // The registered handler is itself a Dispatcher, with the channel as secondary and the
            // handler as primary.
            Dispatcher registered = (Dispatcher) messenger.handlers.get(expected[1]);
            assertSame(expected[2], ((MethodCallChannel) registered.secondary).codec);
            assertEquals(expected[3], ((ChannelHandler) registered.primary).kind);
            assertEquals("notImplemented", call((String) expected[1], (CallCodec) expected[2], "unknown", null));
        }
        // Kind 4 registers the localization channel, checked on its own because its handler is an
        // EditingHandler.
        new Dispatcher(messenger, 4);
        Dispatcher localization = (Dispatcher) messenger.handlers.get("flutter/localization");
        assertSame(JSON, ((MethodCallChannel) localization.secondary).codec);
        assertEquals(29, ((EditingHandler) localization.primary).kind);
        // owners.get(0) is the platform dispatcher; the decoded overlay list lands in its
        // secondary, and the call replies null.
        assertNull(call("flutter/platform", JSON, "SystemChrome.setEnabledSystemUIOverlays", new JSONArray().put("SystemUiOverlay.bottom")));
        assertEquals(List.of(OverlayKind.BOTTOM_OVERLAYS), owners.get(0).secondary);
        // owners.get(3) is the text input dispatcher; the editing state arrives there as a map of
        // the same fields.
        assertNull(call("flutter/textinput", JSON, "TextInput.setEditingState", new JSONObject(
                "{\"text\":\"hi\",\"selectionBase\":1,\"selectionExtent\":2,\"composingBase\":-1,\"composingExtent\":-1}")));
        assertEquals(Map.of("text", "hi", "selectionBase", 1, "selectionExtent", 2, "composingBase", -1, "composingExtent", -1), owners.get(3).secondary);
    }

    // Overlay and system chrome decoding, with their error cases.
    @Test
    public void overlaysAndSystemChromeDecode() throws Exception {
        assertEquals(List.of(OverlayKind.TOP_OVERLAYS, OverlayKind.BOTTOM_OVERLAYS),
                Dispatcher.decodeOverlays(null, new JSONArray("[\"SystemUiOverlay.top\",\"SystemUiOverlay.bottom\"]")));
        // An empty array decodes to no overlays; an unknown overlay name throws
        // NoSuchFieldException.
        assertTrue(Dispatcher.decodeOverlays(null, new JSONArray()).isEmpty());
        assertThrows(NoSuchFieldException.class, () -> Dispatcher.decodeOverlays(null, new JSONArray("[\"SystemUiOverlay.left\"]")));
        ValueBundle style = Dispatcher.decodeSystemChrome(null,
                new JSONObject("{\"statusBarIconBrightness\":\"Brightness.dark\",\"systemNavigationBarColor\":null}"));
        assertEquals(IconBrightness.DARK, style.statusBarIconBrightness);
        // An explicit JSON null and an absent key both leave the colour null; a non-numeric colour
        // string throws JSONException.
        assertNull(style.systemNavigationBarColor);
        assertNull(style.statusBarColor);
        assertThrows(JSONException.class, () -> Dispatcher.decodeSystemChrome(null, new JSONObject("{\"statusBarColor\":\"red\"}")));
    }

    // getKeyboardState answers the first responder's pressed keys, empty without a holder.
    @Test
    public void keyboardStateAnswersPressedKeys() throws Exception {
        EditingHandler keyboard = new EditingHandler(0, null);
        new MethodCallChannel(messenger, "flutter/keyboard", STANDARD, null).setHandler(new Dispatcher(keyboard));
        // Without a responder holder the state is an empty map.
        assertEquals(Map.of(), call("flutter/keyboard", STANDARD, "getKeyboardState", null));
        KeyHandler responder = new KeyHandler();
        keyboard.responders = new Holder(new KeyResponder[]{responder}, null);
        responder.pressedKeys.put(4L, 9L);
        // After the responder's pressed-key map gets 4 mapped to 9, that same map is returned.
        assertEquals(Map.of(4L, 9L), call("flutter/keyboard", STANDARD, "getKeyboardState", null));
        assertEquals("notImplemented", call("flutter/keyboard", STANDARD, "other", null));
    }
}
