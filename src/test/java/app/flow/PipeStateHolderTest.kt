package app.flow

import kotlinx.atomicfu.AtomicRef
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import w1.c_2
import y.u3_2

class PipeStateHolderTest {
    @Test // addHeaders on a state flow: empty replaced, larger version kept, failed read replaced, final kept
    fun addHeadersReplacementRules() {
        val h = StateHolder(5)
        h.addHeaders(c_2("x", 3)); h.addHeaders(c_2("y", 2))
        assertEquals("x", (h.published() as c_2).b)
        h.addHeaders(c_2("z", 5)); assertEquals("z", (h.published() as c_2).b)
        h.addHeaders(w1.k0_2(Exception(), 9)); h.addHeaders(c_2("w", 1))
        assertEquals("w", (h.published() as c_2).b)
        val end = w1.i0_2(Exception()); h.addHeaders(end); h.addHeaders(c_2("v", 100))
        assertSame(end, h.published())
    }

    @Test // awaitBinding moves PENDING to CREATING and throws otherwise; acquire marks CREATED, and throws when it was CREATING
    fun acquire() {
        val pending = AtomicRef(u3_2.PENDING); runBlocking { StateHolder(pending).awaitBinding() }; assertEquals(u3_2.CREATING, pending.value)
        assertThrows(NullPointerException::class.java) { runBlocking { StateHolder(pending).awaitBinding() } }
        val ref = AtomicRef(u3_2.PENDING); StateHolder(ref).acquire(); assertEquals(u3_2.CREATED, ref.value)
        val busy = AtomicRef(u3_2.CREATING)
        assertThrows(NullPointerException::class.java) { StateHolder(busy).acquire() }; assertEquals(u3_2.CREATED, busy.value)
    }

    @Test // get fails until a delegate is set, which may happen once
    fun delegateSetOnce() {
        val h = StateHolder()
        assertThrows(IllegalStateException::class.java) { h.get() }
        StateHolder.setDelegate(h, x5.b_2 { "v" }); assertEquals("v", h.get())
        assertThrows(IllegalStateException::class.java) { StateHolder.setDelegate(h, x5.b_2 { "w" }) }
    }

    @Test // i and s answer a channel result; l, n and v hand on to the store and flow
    fun forwarding() = runBlocking<Unit> {
        val answers = ArrayList<Any?>()
        val result = object : q6.q_2 {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(code: String, message: String?, details: Any?) { answers.addAll(listOf(code, message, details)) }
            override fun notImplemented() {}
        }
        StateHolder(result as Any).i(1); StateHolder(result as Any).s("d", "m")
        assertEquals(listOf(1, "sqlite_error", "m", "d"), answers)
        val store = object : w1.g_2 {
            var prefs = z1.b_2(emptyMap())
            val data = flow.FlowKt.MutableStateFlow(prefs)
            override fun l(): kotlinx.coroutines.flow.Flow<Any?> = data
            override suspend fun n(function: Function2<*, *, *>): Any? {
                @Suppress("UNCHECKED_CAST")
                prefs = (function as suspend (Any?) -> Any?).invoke(prefs) as z1.b_2; return prefs
            }
        }
        val wrap = StateHolder(store as Any)
        assertSame(store.data, wrap.l())
        val edit: suspend (Any?) -> Unit = { (it as z1.b_2).a[z1.d_2("k")] = 1 }
        wrap.n(edit as Function2<*, *, *>)
        assertEquals(1, store.prefs.a[z1.d_2("k")]); assertTrue(store.prefs.frozen)
        val got = ArrayList<Any?>()
        StateHolder(flow.FlowAdapter(flowOf(w1.s0_2.b, c_2("v", 1))) as Any).collect { got.add(it) }
        assertEquals(listOf<Any?>("v"), got)
    }
}
