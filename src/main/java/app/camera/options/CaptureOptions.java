package app.camera.options;

import java.util.LinkedHashMap;
import java.util.Map;

/** Capture request options that go with a parameter change. */
public final class CaptureOptions {
    public final Map<Object, Object> values = new LinkedHashMap<>();
}
