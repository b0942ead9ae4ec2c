// Stand-in for the camera pipe's request batcher: done takes back each command once it was applied.
package pipe;

import java.util.ArrayList;
import java.util.List;

public final class RequestBatcher {
    public final Done done = new Done();

    public static final class Done {
        public final List<RequestCommand> commands = new ArrayList<>();

        public synchronized void complete(RequestCommand command) {
            commands.add(command);
        }
    }
}
