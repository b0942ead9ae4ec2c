// Stand-in for the camera pipe's request control: h(parameters, type, tags) sets the parameters on the repeating request; the result completes once they are in.
package u;

import java.util.LinkedHashMap;
import java.util.Map;

import a8.f0_2;
import a8.p_2;

import kotlin.Unit;

public final class f1_2 {
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
    public e1_2 type;
    public d1_2 tags;

    public synchronized f0_2 h(Map<?, ?> values, e1_2 type, d1_2 tags) {
        parameters.putAll(values);
        this.type = type;
        this.tags = tags;
        p_2 result = new p_2();
        result.O(Unit.INSTANCE);
        return result;
    }
}
