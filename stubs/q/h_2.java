// Stand-in for the camera pipe's request batcher: b takes back each command once it was applied.
package q;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final Done b = new Done();

    public static final class Done {
        public final List<g_2> commands = new ArrayList<>();

        public synchronized void b(g_2 command) {
            commands.add(command);
        }
    }
}
