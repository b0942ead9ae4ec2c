// Stand-in for the camera library's value callback: hands the value to the function it wraps.
package functions;

import kotlin.jvm.functions.Function1;

public final class TaskCallback {
    public final Function1 function;

    public TaskCallback(Function1 function) {
        this.function = function;
    }

    public Object invoke(Object value) {
        return function.invoke(value);
    }
}
