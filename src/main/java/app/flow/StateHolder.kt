package app.flow

import androidx.datastore.core.Data
import androidx.datastore.core.DataStore
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.StateValueCollector
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.PreferencesEditStep
import d8.g_2
import d8.l0
import d8.w0_2
import f8.v_2
import inject.Provider
import java.util.concurrent.atomic.AtomicInteger
import k0.v0_2
import k0.w1_2
import pipe.CreationState
import plugin.MethodResult
import sqliteplugin.OperationResult

/**
 * Every member reads the one untyped field as the type it needs, so a member whose type does not
 * match the stored value throws ClassCastException.
 */
class StateHolder : w1_2, g_2, OperationResult, Provider, DataStore {
    @JvmField
    var stateRef: Any? = null

    override val config: v0_2
        get() = stateRef as v0_2

    suspend fun awaitBinding() {
        if (!(stateRef as z7.d_2).a(CreationState.PENDING, CreationState.CREATING)) {
            throw NullPointerException()
        }
    }

    fun addHeaders(newState: State) {
        val ref = stateRef as w0_2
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
                when (state) {
                    is Data -> if (newState.version > state.version) newState else state
                    is Final -> state
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Nulls are stored as the flow's null symbol.
            val nullSymbol: v_2 = e8.c_2.b
            if (current == null) {
                current = nullSymbol
            }
            if (next == null) {
                next = nullSymbol
            }
        } while (!ref.g(current, next))
    }

    fun published(): State = (stateRef as w0_2).value as State

    fun acquire() {
        val ref = stateRef as z7.d_2
        // The state becomes CREATED even when this throws.
        if (z7.d_2.a.getAndSet(ref, CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    constructor(config: v0_2) {
        stateRef = config
    }

    override fun get(): Any? {
        // Fails until a delegate has been set.
        val provider = stateRef as Provider? ?: throw IllegalStateException()
        return provider.get()
    }

    override fun success(value: Any?) = (stateRef as MethodResult).success(value)

    override fun error(value: Any?, message: String?) = (stateRef as MethodResult).error("sqlite_error", message, value)

    override val data: g_2
        get() = (stateRef as DataStore).data

    override suspend fun updateData(function: Function2<*, *, *>): Any? = (stateRef as DataStore).updateData(PreferencesEditStep(function, null, 0))

    override suspend fun v(collector: d8.h_2) {
        (stateRef as a2.s_2).v(StateValueCollector(collector, 1))
    }

    constructor(value: Any?) {
        stateRef = value
    }

    constructor(kind: Int) {
        stateRef = when (kind) {
            // Starts at UnInitialized.INSTANCE, which addHeaders always replaces.
            5 -> l0.b(UnInitialized.INSTANCE)
            7 -> emptyList<Any?>()
            else -> AtomicInteger(0)
        }
    }

    constructor()

    companion object {
        // A delegate may be set only once.
        @JvmStatic
        fun setDelegate(holder: StateHolder, delegate: Provider?) {
            if (holder.stateRef as Provider? != null) {
                throw IllegalStateException()
            }
            holder.stateRef = delegate
        }
    }
}
