// Stand-in for the flow library's mutable state holder (kotlinx.coroutines.flow.MutableStateFlow's value).
package flow;

public class ValueHolder {
    private volatile Object value;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
