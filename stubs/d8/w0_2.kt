// Stand-in for kotlinx.coroutines.flow's MutableStateFlow; hands on to the real one, storing e8.c_2.b as null.
package d8

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class w0_2(initial: Any?) : Flow<Any?> {
    private val flow = MutableStateFlow(unwrap(initial))

    var value: Any?
        get() = flow.value
        set(value) {
            flow.value = unwrap(value)
        }

    fun g(expect: Any?, update: Any?): Boolean = flow.compareAndSet(unwrap(expect), unwrap(update))

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(collector)
    }

    private fun unwrap(value: Any?): Any? = if (value === e8.c_2.b) null else value
}
