// Stand-in for the Flutter embedding's activity delegate: the activity's engine, and g, true when that engine came from the host (b()).
package f6;

import g6.c_2;

public class ActivityDelegate {
    public c_2 engine;
    public boolean g;
}
