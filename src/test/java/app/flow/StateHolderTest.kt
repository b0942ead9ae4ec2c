/*
 * Tests StateHolder in four roles: a versioned holder of DataStore read states, a gate over an
 * atomic creation state, a set-once provider delegate, and a forwarder to a channel result, a
 * DataStore and a flow. Each test wraps a fresh holder around a plain value, an AtomicRef or a
 * hand-written object. It then checks either the published state or what reached the wrapped
 * object.
 */
package app.flow

import androidx.datastore.core.Data
import androidx.datastore.core.DataStore
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.atomicfu.AtomicRef
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import pipe.CreationState

class StateHolderTest {
    @Test // tryUpdate on a state flow: empty replaced, larger version kept, failed read replaced, final kept
    fun addHeadersReplacementRules() {
        val h = StateHolder(5)
        // Version 3 is published first, then version 2 is refused because it is lower, so x stays.
        h.tryUpdate(Data("x", 3)); h.tryUpdate(Data("y", 2))
        assertEquals("x", (h.published() as Data).value)
        // Version 5 is higher than 3, so z replaces x.
        h.tryUpdate(Data("z", 5)); assertEquals("z", (h.published() as Data).value)
        // The failed read carries version 9 yet still gives way to Data with version 1, so
        // versions are not compared against a failed read.
        h.tryUpdate(ReadException(Exception(), 9)); h.tryUpdate(Data("w", 1))
        assertEquals("w", (h.published() as Data).value)
        // Once Final is published not even version 100 replaces it, and assertSame checks that the
        // very same instance remains.
        val end = Final(Exception()); h.tryUpdate(end); h.tryUpdate(Data("v", 100))
        assertSame(end, h.published())
    }

    @Test // awaitBinding moves PENDING to CREATING and throws otherwise; acquire marks CREATED, and throws when it was CREATING
    fun acquire() {
        // awaitBinding suspends, so it runs inside runBlocking; afterwards the shared ref holds
        // CREATING.
        val pending = AtomicRef(CreationState.PENDING); runBlocking { StateHolder(pending).awaitBinding() }; assertEquals(CreationState.CREATING, pending.value)
        // A second holder on the same ref, which is now CREATING, throws instead of moving it.
        assertThrows(NullPointerException::class.java) { runBlocking { StateHolder(pending).awaitBinding() } }
        val ref = AtomicRef(CreationState.PENDING); StateHolder(ref).acquire(); assertEquals(CreationState.CREATED, ref.value)
        val busy = AtomicRef(CreationState.CREATING)
        // The assertion after the throw shows acquire writes CREATED even when it fails.
        assertThrows(NullPointerException::class.java) { StateHolder(busy).acquire() }; assertEquals(CreationState.CREATED, busy.value)
    }

    @Test // get fails until a delegate is set, which may happen once
    fun delegateSetOnce() {
        val h = StateHolder()
        assertThrows(IllegalStateException::class.java) { h.get() }
        StateHolder.setDelegate(h, inject.Provider { "v" }); assertEquals("v", h.get())
        assertThrows(IllegalStateException::class.java) { StateHolder.setDelegate(h, inject.Provider { "w" }) }
    }

    @Test // success and error answer a channel result; data, updateData and v hand on to the store and flow
    fun forwarding() = runBlocking<Unit> {
        // answers records success values and the three error fields in call order.
        val answers = ArrayList<Any?>()
        val result = object : plugin.MethodResult {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(code: String, message: String?, details: Any?) { answers.addAll(listOf(code, message, details)) }
            override fun notImplemented() {}
        }
        // error("d", "m") reaches the result as code sqlite_error, message m and details d, so the
        // holder supplies the code and its first argument becomes the details.
        StateHolder(result as Any).success(1); StateHolder(result as Any).error("d", "m")
        assertEquals(listOf(1, "sqlite_error", "m", "d"), answers)
        val store = object : DataStore {
            var prefs = MutablePreferences(emptyMap())
            // data is a state flow over prefs, and updateData swaps prefs for whatever the given
            // function returns.
            override val data: kotlinx.coroutines.flow.Flow<Any?> = flow.FlowKt.MutableStateFlow(prefs)
            override suspend fun updateData(function: Function2<*, *, *>): Any? {
                @Suppress("UNCHECKED_CAST")
                prefs = (function as suspend (Any?) -> Any?).invoke(prefs) as MutablePreferences; return prefs
            }
        }
        val wrap = StateHolder(store as Any)
        // The flow is passed through as the same object, not wrapped.
        assertSame(store.data, wrap.data)
        val edit: suspend (Any?) -> Unit = { (it as MutablePreferences).preferencesMap[Preferences.Key("k")] = 1 }
        wrap.updateData(edit as Function2<*, *, *>)
        // The object only invokes the function, so frozen being true means the holder's updateData
        // wraps the edit and freezes its result.
        assertEquals(1, store.prefs.preferencesMap[Preferences.Key("k")]); assertTrue(store.prefs.frozen)
        val got = ArrayList<Any?>()
        // The flow emits UnInitialized and then Data; collect drops the first and unwraps the
        // second to its value v.
        StateHolder(flow.FlowAdapter(flowOf(UnInitialized.INSTANCE, Data("v", 1))) as Any).collect { got.add(it) }
        assertEquals(listOf<Any?>("v"), got)
    }
}
