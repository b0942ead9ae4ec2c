// Stand-in for the camera pipe's request control: setParametersAsync(parameters, type, tags) sets the parameters on the repeating request; the result completes once they are in.
package integration;

import java.util.LinkedHashMap;
import java.util.Map;

import coroutines.CompletableDeferredImpl;
import coroutines.Deferred;

import kotlin.Unit;

public final class UseCaseCameraRequestControl {
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
    public RequestControlType type;
    public TagBundle tags;

    public synchronized Deferred setParametersAsync(Map<?, ?> values, RequestControlType type, TagBundle tags) {
        parameters.putAll(values);
        this.type = type;
        this.tags = tags;
        CompletableDeferredImpl result = new CompletableDeferredImpl();
        result.complete(Unit.INSTANCE);
        return result;
    }
}
