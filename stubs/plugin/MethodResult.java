// Stand-in for the Flutter embedding's method result (MethodChannel.Result); platform.ReplyResult does the work.
package plugin;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
