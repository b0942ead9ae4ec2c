// Stand-in for kotlinx.coroutines.flow's FlowKt: MutableStateFlow and first, handing on to the real flow operators.
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object FlowKt {
    @JvmStatic
    fun MutableStateFlow(initial: Any?): StateFlowImpl = StateFlowImpl(initial)

    @JvmStatic
    suspend fun first(source: Flow<Any?>, predicate: FirstPredicate): Any? =
        source.first { predicate.test(it) }
}
