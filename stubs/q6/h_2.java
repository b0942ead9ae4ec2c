// Stand-in for the Flutter embedding's event sink: each event goes toward Dart on the event channel's
// name as a success envelope of its codec.
package q6;

import channel.CallCodec;

import messaging.Messenger;

public class h_2 implements g_2 {
    public final Messenger messenger;
    public final String name;
    public final CallCodec codec;

    public h_2(Messenger messenger, String name, CallCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void success(Object event) {
        messenger.send(name, codec.encodeSuccess(event));
    }
}
