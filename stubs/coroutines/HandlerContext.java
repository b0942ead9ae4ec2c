// Stand-in for the coroutine library's Android main dispatcher (HandlerContext): posts to its handler.
package coroutines;

import android.os.Handler;

public final class HandlerContext {
    public final Handler handler;

    public HandlerContext(Handler handler) {
        this.handler = handler;
    }
}
