// Stand-in for the Flutter embedding's basic message handler (BasicMessageChannel.MessageHandler).
package channel;

public interface MessageReceiver {
    void receive(Object message, Reply reply);
}
