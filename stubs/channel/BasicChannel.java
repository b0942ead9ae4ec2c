// Stand-in for the Flutter embedding's basic message channel (BasicMessageChannel): a receiver is
// registered on the messenger as a kind 13 Dispatcher that decodes each message with this channel's codec.
package channel;

import app.camera.bridge.Dispatcher;

import messaging.Messenger;

public class BasicChannel {
    public final Messenger messenger;
    public final String name;
    public final Codec codec;

    public BasicChannel(Messenger messenger, String name, Codec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMessageHandler(MessageReceiver receiver) {
        messenger.setMessageHandler(name, new Dispatcher(13, this, receiver), null);
    }
}
