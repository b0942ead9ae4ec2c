// Stand-in for kotlinx.coroutines.channels' Channel; hands on to a real channel. C() is tryReceive: the element, or a c8.n when none is ready.
package c8

import kotlinx.coroutines.channels.Channel

class h_2(@JvmField val a: Channel<Any?>) {
    fun C(): Any? {
        val result = a.tryReceive()
        return if (result.isSuccess) result.getOrThrow() else n(result.exceptionOrNull())
    }
}
