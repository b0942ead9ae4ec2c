package app.camera.task

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics.*
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Range
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class PipeCoroutineTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!

    private fun run(receiver: Any?, input: Any?, kind: Int, arg: Any? = null) = CameraCoroutine(receiver, input, null, kind).invoke(arg, null)

    private fun setup(provider: () -> Any): Pair<Any?, y.i1_2> {
        val errors = y.i1_2()
        return run("7", y.c1_2(errors, lazy(provider)), 14) to errors
    }

    @Test // body 0: the new element, then the channel's in arrival order
    fun pruningDrainsTheChannel() {
        val ch = Channel<Any?>(Channel.UNLIMITED); ch.trySend("b"); ch.trySend("c")
        var got: Any? = null
        run(null, w_2({ got = ArrayList(it as Collection<*>) }, c8.h_2(ch)), 0, "a")
        assertEquals(listOf("a", "b", "c"), got)
    }

    @Test // body 1: rejected ids skipped; a failure reaches the source and the completer
    fun cameraIdsBecomeIdentifiers() {
        shadowOf(manager).addCamera("0", newCameraCharacteristics()); shadowOf(manager).addCamera(" ", newCameraCharacteristics())
        val src = p.g0_2(manager); val done = concurrent.CancelToken()
        run(src, done, 1)
        assertEquals(listOf("0"), src.cameras.map { (it as androidx.camera.core.CameraIdentifier).id }); assertSame(src.cameras, done.future.get())
        val failing = p.g0_2(null); val failed = concurrent.CancelToken()
        run(failing, failed, 1)
        assertNull(failing.cameras); assertSame(failing.error, assertThrows(Exception::class.java) { failed.future.get() }.cause)
    }

    @Test // body 6: frame rate from the tracked config, 1 by default, f() only on change
    fun frameRateFollowsTheSessionConfig() {
        val c = u.q0_2(null)
        fun useCase(rate: Int, range: Range<Int> = androidx.camera.core.impl.CaptureConfig.UNSPECIFIED) = androidx.camera.core.UseCase(0, null).apply { sessionConfig = androidx.camera.core.impl.SessionConfig(androidx.camera.core.impl.CaptureConfig(rate, range)) }
        run(setOf(useCase(30)), c, 6); run(setOf(useCase(30)), c, 6); run(emptySet<Any>(), c, 6)
        assertEquals(30 to 1L, c.i to c.g)
        run(setOf(useCase(30, Range(1, 2)), useCase(30, Range(3, 4))), c, 6)
        assertEquals(1 to 2L, c.i to c.g)
        run(setOf(useCase(60)), c, 6); run(setOf(useCase(-1)), c, 6)
        assertEquals(1 to 4L, c.i to c.g)
    }

    @Test // body 7: inactive camera, stale request, mode rules, pending list finished
    fun threeARequest() {
        val ch = newCameraCharacteristics(); val sh = Shadow.extract<ShadowCameraCharacteristics>(ch)
        sh.set(CONTROL_AF_AVAILABLE_MODES, intArrayOf(1, 4)); sh.set(CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1, 2))
        sh.set(CONTROL_AWB_AVAILABLE_MODES, intArrayOf(1))
        val c = u.q0_2(y.s0_2("0", x.t_2(ch)))
        val idle = a8.p_2(); c.f.add(idle); c.f()
        assertEquals("Camera is not active.", idle.a.getCompletionExceptionOrNull()!!.message)
        val session = u.f1_2(); c.e = session; c.h = 0; c.i = 3
        run(c, kotlin.jvm.internal.Ref.LongRef().apply { element = c.g + 1 }, 7)
        assertTrue(session.parameters.isEmpty())
        val pending = a8.p_2(); c.f.add(pending); c.f()
        val modes = { listOf(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AWB_MODE).map { session.parameters[it] } }
        assertEquals(listOf(2, 4, 1), modes())
        assertTrue(pending.a.isCompleted && !pending.a.isCancelled); assertTrue(c.f.isEmpty())
        c.k = 3; c.l = 1; c.f()
        assertEquals(listOf(1, 1, 1), modes())
    }

    @Test // bodies 8, 9, 10, 11, 12, 13
    fun smallBodies() {
        val tracker = p.i0_2(emptySet<Any>(), true); val surface = androidx.camera.core.impl.DeferrableSurface(null)
        run(tracker, androidx.camera.core.impl.OutputConfig(surface), 8); assertEquals(setOf(surface), tracker.invalidSurfaces)
        val newer = listOf(w1.c_2("a", 5), w1.c_2("a", 6), w1.k0_2(Exception(), 1)).map { run(null, w1.c_2("n", 5), 9, it) }
        assertEquals(listOf(true, false, false), newer)
        val prefs = z1.b_2(mapOf<Any, Any>(z1.d_2("a") to 1, z1.d_2("b") to 2))
        run(null, listOf("a"), 10, prefs); assertEquals(setOf(z1.d_2("b")), prefs.a.keys)
        run(null, null, 10, prefs); assertTrue(prefs.a.isEmpty())
        val monitor = y.c0_2(); val one = y.d_2(); val two = y.d_2(); monitor.e += listOf(one, two)
        run(one, x.c_2("1"), 11); assertEquals("1", one.a)
        run(monitor, x.c_2("2"), 12); assertEquals(listOf("2", "2"), listOf(one.a, two.a))
        val state = y.n2(); val done = y.z3_2()
        run(state, done, 13); assertTrue(state.closed && done.future.isDone)
        run(null, null, 13)
    }

    @Test // body 14: setups from primary and secondary, error codes, logged and rethrown failures
    fun deviceSetup() {
        shadowOf(manager).addCamera("7", newCameraCharacteristics())
        assertEquals(2, (setup { camera.CameraDeviceSetupCompatFactory(camera.CameraDeviceSetupCompatProvider(manager), camera.CameraDeviceSetupCompatProvider(manager)) }.first as camera.CompositeCameraDeviceSetupCompat).setups.size)
        val codes = listOf(1, 2, 3, 4, 5, 1000).map { r -> setup { throw CameraAccessException(r) }.second }
        assertEquals(listOf(3, 6, 0, 1, 2, 11), codes.map { it.errors["7"] }); assertEquals(true, codes[0].retries["7"])
        for (e in listOf(IllegalArgumentException(), SecurityException(), UnsupportedOperationException(), NullPointerException())) {
            val (result, errors) = setup { throw e }
            assertNull(result); assertEquals(9, errors.errors["7"]); assertEquals(false, errors.retries["7"])
        }
        setup { throw IllegalStateException() }.let { assertNull(it.first); assertTrue(it.second.errors.isEmpty()) }
        assertThrows(ArithmeticException::class.java) { setup { throw ArithmeticException() } }
    }

    @Test // body 15: metadata read once from the camera manager
    fun metadataCache() {
        val ch = newCameraCharacteristics(); shadowOf(manager).addCamera("0", ch)
        val cache = y.j1_2(manager); val md = run(cache, "0", 15) as x.t_2
        assertSame(ch, md.a); assertSame(md, run(cache, "0", 15))
    }
}
