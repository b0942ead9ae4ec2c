// Stand-in for the Flutter embedding's method result under another name; platform.ReplyResult does the work.
package reply;

public interface ResultReply extends plugin.MethodResult {
}
