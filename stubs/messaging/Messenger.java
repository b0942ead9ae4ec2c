// Stand-in for the Flutter embedding's binary messenger as the system channels use it: any message handler may register.
package messaging;

public interface Messenger extends messenger.BinaryMessenger {
    void setMessageHandler(String channel, channel.MessageHandler handler, support.TaskQueue taskQueue);
}
