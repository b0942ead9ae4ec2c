// Stand-in for the coroutine library's default scheduler; hands on to kotlinx.coroutines' Dispatchers.Default.
package async;

import kotlinx.coroutines.Dispatchers;

import pool.PoolDispatcher;

public final class Schedulers {
    public static final PoolDispatcher DEFAULT = new PoolDispatcher(Dispatchers.getDefault());
}
