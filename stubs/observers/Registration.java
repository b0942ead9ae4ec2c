// Stand-in for a listener registration (observers); a retained one outlives its removal request.
package observers;

public class Registration {
    public final Object listener;
    public final boolean retained;

    public Registration(Object listener, boolean retained) {
        this.listener = listener;
        this.retained = retained;
    }
}
