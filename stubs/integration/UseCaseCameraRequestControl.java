// Stand-in for the camera pipe's request control: setParametersAsync(parameters, type, tags) sets the parameters on the repeating request; the result completes once they are in.
package integration;

import java.util.LinkedHashMap;
import java.util.Map;

import a8.f0_2;
import a8.p_2;

import kotlin.Unit;

public final class UseCaseCameraRequestControl {
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
    public RequestControlType type;
    public TagBundle tags;

    public synchronized f0_2 setParametersAsync(Map<?, ?> values, RequestControlType type, TagBundle tags) {
        parameters.putAll(values);
        this.type = type;
        this.tags = tags;
        p_2 result = new p_2();
        result.O(Unit.INSTANCE);
        return result;
    }
}
