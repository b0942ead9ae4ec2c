// Stand-in for the Flutter embedding's binary message handler, under the name the messenger's callers use.
package messenger;

public interface BinaryMessageHandler extends channel.MessageHandler {
}
