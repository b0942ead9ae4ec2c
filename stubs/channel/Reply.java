// Stand-in for the Flutter embedding's basic message reply (BasicMessageChannel.Reply).
package channel;

public interface Reply {
    void reply(Object reply);
}
