package app.flow

import d7.t_2
import d8.g_2
import d8.l0
import d8.w0_2
import f8.v_2
import java.util.concurrent.atomic.AtomicInteger
import camcore.OptionBundle
import androidx.camera.core.impl.ReadableConfig
import p.d0_2
import q6.q_2
import w1.i0_2
import w1.k0_2
import w1.r0_2
import w1.s0_2
import w5.c_2
import x5.b_2
import y.u3_2

/**
 * Every member reads the one untyped field as the type it needs, so a member whose type does not
 * match the stored value throws ClassCastException.
 */
class StateHolder : ReadableConfig, g_2, c_2, b_2, w1.g_2 {
    @JvmField
    var stateRef: Any? = null

    override val config: OptionBundle
        get() = stateRef as OptionBundle

    suspend fun awaitBinding() {
        if (!(stateRef as z7.d_2).a(u3_2.PENDING, u3_2.CREATING)) {
            throw NullPointerException()
        }
    }

    fun addHeaders(newState: r0_2) {
        val ref = stateRef as w0_2
        var current: Any?
        var next: Any?
        do {
            current = ref.value
            val state = current as r0_2
            // Empty states are always replaced, a w1.c_2 keeps the larger a (3 against 5 keeps 5),
            // and an i0_2 is never replaced.
            next = if (state is k0_2 || state == s0_2.b) {
                newState
            } else {
                when (state) {
                    is w1.c_2 -> if (newState.a > state.a) newState else state
                    is i0_2 -> state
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

    fun published(): r0_2 = (stateRef as w0_2).value as r0_2

    fun acquire() {
        val ref = stateRef as z7.d_2
        // The state becomes CREATED even when this throws.
        if (z7.d_2.a.getAndSet(ref, u3_2.CREATED) == u3_2.CREATING) {
            throw NullPointerException()
        }
    }

    constructor(config: OptionBundle) {
        stateRef = config
    }

    override fun get(): Any? {
        // Fails until a delegate has been set.
        val provider = stateRef as b_2? ?: throw IllegalStateException()
        return provider.get()
    }

    override fun i(value: Any?) = (stateRef as q_2).i(value)

    override fun s(value: Any?, message: String?) = (stateRef as q_2).k("sqlite_error", message, value)

    override fun l(): g_2 = (stateRef as w1.g_2).l()

    override suspend fun n(function: Function2<*, *, *>): Any? = (stateRef as w1.g_2).n(z1.c_2(function, null, 0))

    override suspend fun v(collector: d8.h_2) {
        (stateRef as a2.s_2).v(d0_2(collector, 1))
    }

    constructor(value: Any?) {
        stateRef = value
    }

    constructor(kind: Int) {
        stateRef = when (kind) {
            // Starts at s0_2.b, which addHeaders always replaces.
            5 -> l0.b(s0_2.b)
            7 -> t_2.a
            else -> AtomicInteger(0)
        }
    }

    constructor()

    companion object {
        // A delegate may be set only once.
        @JvmStatic
        fun setDelegate(holder: StateHolder, delegate: b_2?) {
            if (holder.stateRef as b_2? != null) {
                throw IllegalStateException()
            }
            holder.stateRef = delegate
        }
    }
}
