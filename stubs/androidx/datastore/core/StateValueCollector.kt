// Stand-in for the preference store's data collector: kind 1 hands each Data state's value on, rethrows a failed state's error and skips the uninitialized state.
package androidx.datastore.core

import d8.h_2

class StateValueCollector(val collector: h_2, val kind: Int) : h_2 {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Data -> collector.emit(value.value)
            is ReadException -> throw value.readException
            is Final -> throw value.finalException
        }
    }
}
