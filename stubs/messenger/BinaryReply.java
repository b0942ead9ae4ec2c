// Stand-in for the Flutter embedding's binary reply, under the name the messenger's callers use.
package messenger;

public interface BinaryReply extends messaging.ReplyCallback {
}
