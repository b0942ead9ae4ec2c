// Stand-in for the Flutter embedding's Dart executor (DartExecutor), with no Dart VM: e is its binary
// messenger over dartMessenger, and a() records the entrypoint and arguments it is asked to run.
package h6;

import dart.DartMessenger;

import java.util.List;

public class b_2 {
    public final DartMessenger dartMessenger = new DartMessenger();
    public final a0.e_2 e = new a0.e_2(0, dartMessenger);
    public a_2 entrypoint;
    public List arguments;

    public void a(a_2 entrypoint, List arguments) {
        this.entrypoint = entrypoint;
        this.arguments = arguments;
    }
}
