package app.camera.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Checks that TaggedDelegate tag 0 maps a permission answer onto a channel result: a null code
 * succeeds with true, the denied code succeeds with false, the pending code fails with that code
 * and its message, and any other code fails with a generic error. The fake result records success
 * values and "code: message" strings in call order.
 */
public class ScannerPermissionTest {
    @Test
    public void permissionAnswersMapToSuccessOrError() {
        List<Object> got = new ArrayList<>();
        channel.ChannelResult result = new channel.ChannelResult() {
            public void success(Object value) { got.add(value); }
            public void error(String code, String message, Object details) { got.add(code + ": " + message); }
            public void notImplemented() {}
        };
        for (String code : new String[] {null, "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED", "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "other"}) {
            new TaggedDelegate(0, result).onPermissionResult(code);
        }
        assertEquals(List.of(true, false,
                "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING: Another request is ongoing and multiple requests cannot be handled at once.",
                "MOBILE_SCANNER_GENERIC_ERROR: An unknown error occurred."), got);
    }
}
