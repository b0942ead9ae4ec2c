// Stand-in for the coroutine library's Android main dispatcher: posts to its handler.
package b8;

import android.os.Handler;

public final class b_2 {
    public final Handler a;

    public b_2(Handler a) {
        this.a = a;
    }
}
