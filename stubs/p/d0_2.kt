// Stand-in for the preference store's data collector: kind 1 hands each Data state's value on, rethrows a failed state's error and skips the uninitialized state.
package p

import kotlinx.coroutines.flow.FlowCollector

class d0_2(val collector: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is w1.c_2 -> collector.emit(value.b)
            is w1.k0_2 -> throw value.b
            is w1.i0_2 -> throw value.b
        }
    }
}
