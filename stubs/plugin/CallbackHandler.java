// Stand-in for the Flutter embedding's basic message reply under another name.
package plugin;

public interface CallbackHandler extends channel.Reply {
}
