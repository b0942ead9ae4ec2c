// Stand-in for the Flutter embedding's system channel handlers; target is the Dispatcher that owns the channel.
// Kind 3 (flutter/platform) decodes system UI overlays and the system chrome style, kind 14 (flutter/textinput)
// builds the editing state; the decoded value is kept in the owner's secondary and the call answered with
// success(null), or error when its data can't be decoded. Every other method and kind answers notImplemented.
package platform;

import app.camera.bridge.Dispatcher;

import channel.CallResult;
import channel.IncomingCall;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelHandler implements channel.CallHandler {
    public final int kind;
    public final Object target;
    public ChannelHandler delegate;

    public ChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMethodCall(IncomingCall call, CallResult result) {
        Dispatcher owner = (Dispatcher) target;
        try {
            if (kind == 3 && call.method.equals("SystemChrome.setEnabledSystemUIOverlays")) {
                owner.secondary = Dispatcher.decodeOverlays(owner, (JSONArray) call.arguments);
            } else if (kind == 3 && call.method.equals("SystemChrome.setSystemUIOverlayStyle")) {
                owner.secondary = Dispatcher.decodeSystemChrome(owner, (JSONObject) call.arguments);
            } else if (kind == 14 && call.method.equals("TextInput.setEditingState")) {
                JSONObject state = (JSONObject) call.arguments;
                owner.secondary = Dispatcher.buildEditingState(state.getString("text"), state.getInt("selectionBase"),
                        state.getInt("selectionExtent"), state.getInt("composingBase"), state.getInt("composingExtent"));
            } else {
                result.notImplemented();
                return;
            }
        } catch (Exception e) {
            result.error("error", e.getMessage(), null);
            return;
        }
        result.success(null);
    }
}
