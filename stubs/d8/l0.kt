// Stand-in for kotlinx.coroutines.flow's FlowKt: MutableStateFlow(b) and first(j), handing on to the real flow operators.
package d8

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object l0 {
    @JvmStatic
    fun b(initial: Any?): w0_2 = w0_2(initial)

    @JvmStatic
    suspend fun j(source: Flow<Any?>, predicate: s0_2): Any? =
        source.first { predicate.test(it) }
}
