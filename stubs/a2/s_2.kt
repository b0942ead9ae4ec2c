// Stand-in for the coroutine library's flow adapter: collects a kotlinx flow into the camera pipe's collector.
package a2

import d8.g_2
import d8.h_2
import kotlinx.coroutines.flow.Flow

class s_2(@JvmField val a: Flow<Any?>) : g_2 {
    override suspend fun v(collector: h_2) {
        a.collect { collector.emit(it) }
    }
}
