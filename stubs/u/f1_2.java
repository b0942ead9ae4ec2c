// Stand-in for the camera pipe's request control: h(parameters, type, tags) sets the parameters on the repeating request; the result completes once they are in.
package u;

import java.util.LinkedHashMap;
import java.util.Map;

import coroutines.CompletableDeferredImpl;
import coroutines.Deferred;

import kotlin.Unit;

public final class f1_2 {
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
    public e1_2 type;
    public d1_2 tags;

    public synchronized Deferred h(Map<?, ?> values, e1_2 type, d1_2 tags) {
        parameters.putAll(values);
        this.type = type;
        this.tags = tags;
        CompletableDeferredImpl result = new CompletableDeferredImpl();
        result.complete(Unit.INSTANCE);
        return result;
    }
}
