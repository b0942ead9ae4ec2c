// Stand-in for the coroutine library's IO dispatcher; hands on to kotlinx.coroutines' Dispatchers.IO.
package pool;

import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher extends PoolDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    private IoDispatcher() {
        super(Dispatchers.getIO());
    }
}
