// Stand-in for the Flutter embedding's method result under another name; platform.ReplyResult does the work.
package channel;

public interface CallResult extends plugin.MethodResult {
}
