// Stand-in for the Flutter embedding's embedder key responder: the physical keys pressed now, mapped to their logical keys.
package keys;

import java.util.HashMap;

public class KeyHandler implements KeyResponder {
    public final HashMap<Long, Long> pressedKeys = new HashMap<>();
}
