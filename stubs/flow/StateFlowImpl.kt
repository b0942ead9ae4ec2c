// Stand-in for kotlinx.coroutines.flow's MutableStateFlow (StateFlowImpl); hands on to the real one, storing flowinternal.NullSurrogate.NULL as null.
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class StateFlowImpl(initial: Any?) : Flow<Any?> {
    private val flow = MutableStateFlow(unwrap(initial))

    constructor() : this(null)

    var value: Any?
        get() = flow.value
        set(value) {
            flow.value = unwrap(value)
        }

    fun compareAndSet(expect: Any?, update: Any?): Boolean = flow.compareAndSet(unwrap(expect), unwrap(update))

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(collector)
    }

    private fun unwrap(value: Any?): Any? = if (value === flowinternal.NullSurrogate.NULL) null else value
}
