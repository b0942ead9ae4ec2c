// Stand-in for the Flutter embedding's event channel types (io.flutter.plugin.common.EventChannel).
package io.flutter.plugin.common;

import channel.CallCodec;

import messaging.Messenger;

public final class EventChannel {
    // Stand-in for the event sink type (EventChannel.EventSink) that a stream handler is handed.
    public interface EventSink {
    }

    // Stand-in for the event stream handler (EventChannel.StreamHandler).
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    // Stand-in for the event sink: each event goes toward Dart on the event channel's name as a success
    // envelope of its codec.
    public static class EventSinkImplementation implements EventSink {
        public final Messenger messenger;
        public final String name;
        public final CallCodec codec;

        public EventSinkImplementation(Messenger messenger, String name, CallCodec codec) {
            this.messenger = messenger;
            this.name = name;
            this.codec = codec;
        }

        public void success(Object event) {
            messenger.send(name, codec.encodeSuccess(event));
        }
    }
}
