// Stand-in for the preference store's data collector: kind 1 hands each Data state's value on, rethrows a failed state's error and skips the uninitialized state.
package androidx.datastore.core

import kotlinx.coroutines.flow.FlowCollector

class StateValueCollector(val collector: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Data -> collector.emit(value.value)
            is ReadException -> throw value.readException
            is Final -> throw value.finalException
        }
    }
}
