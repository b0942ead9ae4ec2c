/*
 * StateHolder keeps one untyped reference in stateRef and implements several unrelated interfaces
 * by casting that reference to the type each call needs and forwarding to it. The constructor or
 * setDelegate that filled stateRef decides which members can work. tryUpdate and published use
 * stateRef as a state flow of State values, updated with a compare-and-set retry loop.
 * awaitBinding and acquire use it as an atomic reference that moves from PENDING through CREATING
 * to CREATED.
 */
package app.flow

import androidx.datastore.core.Data
import androidx.datastore.core.DataStore
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.StateValueCollector
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.PreferencesEditStep
import coroutines.Symbol
import flow.FlowAdapter
import flow.FlowKt
import flow.StateFlowImpl
import inject.Provider
import kotlinx.atomicfu.AtomicRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger
import camcore.OptionBundle
import androidx.camera.core.impl.ReadableConfig
import pipe.CreationState
import plugin.MethodResult
import sqliteplugin.OperationResult

class StateHolder : ReadableConfig, Flow<Any?>, OperationResult, Provider, DataStore {
    @JvmField
    var stateRef: Any? = null

    override val config: OptionBundle
        get() = stateRef as OptionBundle

    suspend fun awaitBinding() {
        // Succeeds only from PENDING, so a second call, or a call after acquire, throws.
        if (!(stateRef as AtomicRef).compareAndSet(CreationState.PENDING, CreationState.CREATING)) {
            throw NullPointerException()
        }
    }

    fun tryUpdate(newState: State) {
        val ref = stateRef as StateFlowImpl
        var current: Any?
        var next: Any?
        do {
            current = ref.value
            val state = current as State
            // Empty states are always replaced, a Data keeps the larger version (3 against 5 keeps 5),
            // and a Final is never replaced.
            next = if (state is ReadException || state == UnInitialized.INSTANCE) {
                newState
            } else {
                // A Data of equal version (5 against 5) is kept, so only a strictly larger version
                // replaces it.
                when (state) {
                    is Data -> if (newState.version > state.version) newState else state
                    is Final -> state
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Nulls are stored as the flow's null symbol.
            val nullSymbol: Symbol = flowinternal.NullSurrogate.NULL
            if (current == null) {
                current = nullSymbol
            }
            if (next == null) {
                next = nullSymbol
            }
        } while (!ref.compareAndSet(current, next))
    }

    /**
     * This is a plain read, so a concurrent tryUpdate may replace the value right after it
     * returns.
     */
    fun published(): State = (stateRef as StateFlowImpl).value as State

    fun acquire() {
        val ref = stateRef as AtomicRef
        // Stores CREATED whatever came before, then throws if the previous value was CREATING,
        // that is, after awaitBinding has succeeded.
        if (AtomicRef.VALUE_UPDATER.getAndSet(ref, CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    constructor(config: OptionBundle) {
        stateRef = config
    }

    override fun get(): Any? {
        // A null stateRef, as left by the no-argument constructor until setDelegate runs, throws
        // here.
        val provider = stateRef as Provider? ?: throw IllegalStateException()
        return provider.get()
    }

    override fun success(value: Any?) = (stateRef as MethodResult).success(value)

    /**
     * Forwards with the fixed code "sqlite_error", passing this call's value as the third
     * argument.
     */
    override fun error(value: Any?, message: String?) = (stateRef as MethodResult).error("sqlite_error", message, value)

    override val data: Flow<Any?>
        get() = (stateRef as DataStore).data

    override suspend fun updateData(function: Function2<*, *, *>): Any? = (stateRef as DataStore).updateData(PreferencesEditStep(function, null, 0))

    override suspend fun collect(collector: FlowCollector<Any?>) {
        (stateRef as FlowAdapter).collect(StateValueCollector(collector, 1))
    }

    constructor(value: Any?) {
        stateRef = value
    }

    /**
     * Kind 5 gives the state flow used by tryUpdate and published, 7 an empty list, and any other
     * kind an AtomicInteger at 0.
     */
    constructor(kind: Int) {
        stateRef = when (kind) {
            // Starts at UnInitialized.INSTANCE, which tryUpdate always replaces.
            5 -> FlowKt.MutableStateFlow(UnInitialized.INSTANCE)
            7 -> emptyList<Any?>()
            else -> AtomicInteger(0)
        }
    }

    constructor()

    companion object {
        // A delegate may be set only once.
        @JvmStatic
        fun setDelegate(holder: StateHolder, delegate: Provider?) {
            // The cast accepts null, but a non-null stateRef that isn't a Provider fails with
            // ClassCastException instead.
            if (holder.stateRef as Provider? != null) {
                throw IllegalStateException()
            }
            holder.stateRef = delegate
        }
    }
}
