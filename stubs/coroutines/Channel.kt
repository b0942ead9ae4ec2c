// Stand-in for kotlinx.coroutines.channels' Channel; hands on to a real channel. tryReceive gives the element, or a ChannelResult.Failed when none is ready.
package coroutines

class Channel(@JvmField val delegate: kotlinx.coroutines.channels.Channel<Any?>) {
    fun tryReceive(): Any? {
        val result = delegate.tryReceive()
        return if (result.isSuccess) result.getOrThrow() else ChannelResult.Failed(result.exceptionOrNull())
    }
}
