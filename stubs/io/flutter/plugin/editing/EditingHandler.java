// Stand-in for a merged callback class of the editing plugin (also an image reader, pipe.ImageReaderProxy, as a listener is
// told of it): target is the object its kind works on, responders the keyboard's responders (a support.Holder of keys.KeyResponder[]) once a keyboard is attached.
// As the flutter/localization handler (kind 29) no method has data to decode here, so each answers notImplemented.
package io.flutter.plugin.editing;

import channel.CallResult;
import channel.IncomingCall;

public class EditingHandler extends pipe.ImageReaderProxy implements channel.CallHandler {
    public final int kind;
    public final Object target;
    public support.Holder responders;

    public EditingHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMethodCall(IncomingCall call, CallResult result) {
        result.notImplemented();
    }
}
