// Stand-in for the Flutter embedding's error reply (FlutterException): an error envelope decoded from a reply.
package common;

public class ReplyException extends RuntimeException {
    public final String code;
    public final Object details;

    public ReplyException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
