// Stand-in for the Flutter embedding's event stream handler (EventChannel.StreamHandler).
package q6;

public interface i_2 {
    void onListen(Object arguments, g_2 events);

    void onCancel(Object arguments);
}
