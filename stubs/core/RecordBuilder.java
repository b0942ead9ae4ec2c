// Stand-in for the event transport library's event record and its builder: transport name, times, encoded payload,
// code and metadata. build and toBuilder give independent copies.
package core;

import java.util.HashMap;
import java.util.Map;

public final class RecordBuilder {
    public String transportName;
    public long eventMillis;
    public long uptimeMillis;
    public encoding.Encoding encoding;
    public byte[] payload;
    public Integer code;
    public final Map<String, String> metadata = new HashMap<>();

    public RecordBuilder put(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public RecordBuilder build() {
        return toBuilder();
    }

    public RecordBuilder toBuilder() {
        RecordBuilder copy = new RecordBuilder();
        copy.transportName = transportName;
        copy.eventMillis = eventMillis;
        copy.uptimeMillis = uptimeMillis;
        copy.encoding = encoding;
        copy.payload = payload;
        copy.code = code;
        copy.metadata.putAll(metadata);
        return copy;
    }
}
