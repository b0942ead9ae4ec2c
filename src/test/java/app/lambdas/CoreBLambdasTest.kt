package app.lambdas

import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import java.io.IOException
import java.util.concurrent.*
import k0.g1_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CoreBLambdasTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(CameraManager::class.java)!!
    private fun config(vararg o: Pair<String, Any>) = g1_2(camcore.OptionBundle().apply { o.forEach { put(it.first, it.second) } })
    private fun outcome(d: a8.p_2) = d.a.getCompletionExceptionOrNull()?.javaClass?.simpleName ?: d.D()

    @Test fun targetRotation() {
        val u = e0.n0_2(2, config(g1_2.m0 to 0, g1_2.p0 to Size(1920, 1080)))
        u.camera = k0.f0_2(k0.d0_2())
        val rotate = SettingsHandler(CameraScanner().apply { useCase = u }, 0)
        listOf(1, 1).forEach { rotate.invoke(it) }
        assertEquals(listOf(1, 1, Size(1080, 1920), 1), listOf(g1_2.m0, g1_2.n0, g1_2.p0).map { u.h.e(it, null) } + u.camera.updatedUseCases.size)
        val plain = e0.n0_2(0, config(g1_2.m0 to 0))
        SettingsHandler(CameraScanner().apply { useCase = plain }, 0).invoke(1)
        assertEquals(listOf(1, null), listOf(g1_2.m0, g1_2.n0).map { plain.h.e(it, null) })
    }

    @Test fun useCaseConfig() {
        val u = e0.h2_2(0, config("a" to 1))
        val merge = ResultCallback(5, hashMapOf(u to q0.f(config("a" to 0, "b" to 2), config("b" to 0, "c" to 3))), k0.d0_2())
        assertEquals(listOf(1, 2, 3), listOf("a", "b", "c").map { (merge.invoke(u) as k0.s2).e(it, null) })
        assertThrows(IllegalArgumentException::class.java) { merge.invoke(e0.h2_2(0, config())) }
    }

    @Test fun listenersRendererAndLabels() {
        val heard = mutableListOf<Any?>()
        val readers = listOf(e0.t1_2(), io.flutter.plugin.editing.j_2(0, null))
        readers.forEachIndexed { i, r -> MultiCallback(2 + i, r, k0.h1_2 { heard.add(it) }).a(null) }
        val renderer = processing.DefaultSurfaceProcessor()
        val hdr = usecase.RangeProfile(2, 10)
        val c = concurrent.CancelToken()
        assertEquals("Init GlRenderer", MultiCallback(renderer, hdr).execute(c))
        assertTrue(heard == readers && renderer.glRenderer.initialized.get())
        renderer.glRenderer.currentProgram = null
        val format = { d: usecase.RangeProfile, yuv: Boolean -> MultiCallback(0, renderer, e0.d2_2(Size(4, 4), d)).applyFormat(e0.l_2(yuv)) }
        format(usecase.RangeProfile(1, 8), true)
        format(hdr, false)
        assertNull(renderer.glRenderer.currentProgram)
        format(hdr, true)
        assertEquals("YUV shader for $hdr", renderer.glRenderer.currentProgram)
        shadowOf(manager).addCamera("0", newCameraCharacteristics())
        val cameraX = e0.y_2(app, pipe.CameraRepository()) { it.run() }
        assertEquals("CameraX initInternal", MultiCallback(1, cameraX, app).execute(concurrent.CancelToken()))
        val ref = java.util.concurrent.atomic.AtomicReference<Any>()
        val request = e0.d2_2(Size(4, 4), hdr)
        assertEquals("SurfaceRequest-surface-recreation(${request.hashCode()})", MultiCallback(3, request, ref).execute(c))
        assertTrue(cameraX.initState == camera.InitState.INITIALIZED && ref.get() === c)
    }

    @Test fun completionsPassedOn() {
        val ctl = u.q0_2(null)
        val outcomes = listOf<(a8.p_2) -> Any>({ it.O("v") }, { it.b0(IOException()) }, { it.s(CancellationException()) }).map { end ->
            val (src, dst, pending) = List(3) { a8.p_2() }
            val c = concurrent.CancelToken()
            ctl.f.add(pending)
            src.q(ResultCallback(2, src, dst))
            src.q(ResultCallback(6, listOf(pending), ctl))
            assertEquals("op", MultiCallback(7, src, "op").execute(c))
            end(src)
            listOf(outcome(dst), outcome(pending), runCatching { c.future.get() }.run { exceptionOrNull()?.javaClass?.simpleName ?: getOrNull() })
        }
        val cancelled = List(3) { "CancellationException" }
        assertEquals(listOf(listOf("v", Unit, "v"), listOf("IOException", "IOException", "ExecutionException"), cancelled), outcomes)
        assertTrue(ctl.f.isEmpty())
    }

    @Test fun pendingWorkDropped() {
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        val resume = a1.b_2(null)
        handler.postDelayed(resume, 10)
        ResultCallback(1, b8.b_2(handler), resume).invoke(null)
        val batcher = q.h_2()
        ResultCallback(4, batcher, q.g_2()).invoke(IOException())
        val analyzer = u.y1_2()
        ResultCallback(7, analyzer, a8.p_2().also { analyzer.w.add(it) }).invoke(null)
        assertTrue(!handler.hasCallbacks(resume) && batcher.b.commands.size == 1 && analyzer.w.isEmpty())
    }

    @Test fun thirtyFpsRange() {
        fun best(vararg ranges: Range<Int>) = ActionThunk(2, y.s0_2("0", x.t_2(newCameraCharacteristics().also {
            shadowOf(it).set(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(*ranges)) })), androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk()).invoke()
        assertEquals(listOf(Range(10, 30), null, null), listOf(best(Range(15000, 30000), Range(24, 30), Range(7, 60), Range(10, 30000)), best(), best(Range(7, 60))))
    }

    @Test fun filtersAndCallbacks() {
        val seen = mutableListOf(ActionThunk(1, p.o0_2(listOf("0", "1")), listOf<(List<*>) -> Any>({ it.drop(1) })).invoke())
        val extensions = y.a_2(listOf())
        ActionThunk(6, a0.o_2 { seen.add(it) }, extensions).invoke()
        val callbacks = listOf(y.g0_2(), y.u0_2(), y.u0_2(), y.u0_2())
        callbacks.forEach { manager.registerAvailabilityCallback({ r -> r.run() }, it) }
        ActionThunk(7, manager, callbacks[0]).invoke()
        ActionThunk(8, y.v0_2(manager), callbacks[1]).invoke()
        ActionThunk(9, manager, callbacks[2]).invoke()
        shadowOf(manager).addCamera("7", newCameraCharacteristics())
        assertEquals(listOf(listOf("1"), extensions, false, false, false, true), seen + callbacks.map { "7" in it.available })
    }
}
