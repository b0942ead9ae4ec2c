/*
 * Robolectric tests that drive CameraCoroutine, whose integer kind picks the body that runs
 * against the receiver and input given at construction, with an optional argument passed to
 * invoke. Each test builds the real or shadowed objects a body works on, runs it through run or
 * setup, then checks the state those objects hold afterwards or the value returned. All tests
 * share one CameraManager from the Robolectric application, and cameras added through its shadow
 * stay registered for the rest of that test. Bodies 14 and 15 read cameras back from that manager.
 */
package app.camera.task

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics.*
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Range
import androidx.datastore.core.Data
import androidx.datastore.core.ReadException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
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
class CameraCoroutineTest {
    /**
     * Cameras are registered on this manager through its Robolectric shadow, so the bodies see
     * them as real camera ids.
     */
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!

    /**
     * Builds a CameraCoroutine with receiver, input, a null third argument and the kind that
     * selects the body, then invokes it with arg and a null second argument, returning whatever
     * the body returns.
     */
    private fun run(receiver: Any?, input: Any?, kind: Int, arg: Any? = null) = CameraCoroutine(receiver, input, null, kind).invoke(arg, null)

    /**
     * Runs body 14 for camera "7". The provider is wrapped in lazy so a provider that throws does
     * so inside the body, where its failure is handled, and the listener that collected per-camera
     * error codes and retry flags is returned next to the result.
     */
    private fun setup(provider: () -> Any): Pair<Any?, pipe.CameraErrorListener> {
        val errors = pipe.CameraErrorListener()
        return run("7", pipe.CameraDeviceSetupSource(errors, lazy(provider)), 14) to errors
    }

    @Test // body 0: the new element, then the channel's in arrival order
    fun pruningDrainsTheChannel() {
        // An unlimited channel lets trySend buffer "b" and "c" with no receiver waiting, so both
        // are queued before the body drains them.
        val ch = Channel<Any?>(Channel.UNLIMITED); ch.trySend("b"); ch.trySend("c")
        var got: Any? = null
        // The callback copies the collection it receives, so the assertion sees the contents at
        // call time.
        run(null, PruningProcessingQueue({ got = ArrayList(it as Collection<*>) }, coroutines.Channel(ch)), 0, "a")
        assertEquals(listOf("a", "b", "c"), got)
    }

    @Test // body 1: rejected ids skipped; a failure reaches the source and the completer
    fun cameraIdsBecomeIdentifiers() {
        // The blank id " " is expected to be rejected, so only "0" becomes an identifier.
        shadowOf(manager).addCamera("0", newCameraCharacteristics()); shadowOf(manager).addCamera(" ", newCameraCharacteristics())
        val src = integration.PipeCameraPresenceSource(manager); val done = concurrent.CancelToken()
        run(src, done, 1)
        // The token's future must complete with the very list stored on the source, not a copy.
        assertEquals(listOf("0"), src.cameras.map { (it as androidx.camera.core.CameraIdentifier).id }); assertSame(src.cameras, done.future.get())
        // A null manager makes enumeration fail: cameras stays null and the token's future fails
        // with the source's recorded error as cause.
        val failing = integration.PipeCameraPresenceSource(null); val failed = concurrent.CancelToken()
        run(failing, failed, 1)
        assertNull(failing.cameras); assertSame(failing.error, assertThrows(Exception::class.java) { failed.future.get() }.cause)
    }

    @Test // body 6: template from the tracked config, 1 by default, invalidate() only on change
    fun templateFollowsTheSessionConfig() {
        val c = integration.State3AControl(null)
        // The first CaptureConfig argument is the value the control is expected to take as its
        // template, and the range defaults to UNSPECIFIED.
        fun useCase(rate: Int, range: Range<Int> = androidx.camera.core.impl.CaptureConfig.UNSPECIFIED) = androidx.camera.core.UseCase(0, null).apply { sessionConfig = androidx.camera.core.impl.SessionConfig(androidx.camera.core.impl.CaptureConfig(rate, range)) }
        // Trace: the first set gives template 30 and updateId 1, the identical set changes
        // nothing, and the empty set leaves 30 in place, so the result is 30 to 1.
        run(setOf(useCase(30)), c, 6); run(setOf(useCase(30)), c, 6); run(emptySet<Any>(), c, 6)
        assertEquals(30 to 1L, c.template to c.updateId)
        // Two configs with different ranges give no single tracked config, so the template falls
        // back to 1 and updateId goes to 2.
        run(setOf(useCase(30, Range(1, 2)), useCase(30, Range(3, 4))), c, 6)
        assertEquals(1 to 2L, c.template to c.updateId)
        // Template 60 bumps updateId to 3, then -1 falls back to 1 and bumps it to 4.
        run(setOf(useCase(60)), c, 6); run(setOf(useCase(-1)), c, 6)
        assertEquals(1 to 4L, c.template to c.updateId)
    }

    @Test // body 7: inactive camera, stale request, mode rules, pending list finished
    fun threeARequest() {
        // The shadow lets the test set the available modes: AF 1 and 4, AE 0, 1 and 2, AWB only 1.
        val ch = newCameraCharacteristics(); val sh = Shadow.extract<ShadowCameraCharacteristics>(ch)
        sh.set(CONTROL_AF_AVAILABLE_MODES, intArrayOf(1, 4)); sh.set(CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1, 2))
        sh.set(CONTROL_AWB_AVAILABLE_MODES, intArrayOf(1))
        val c = integration.State3AControl(pipe.CameraProperties("0", pipe.CameraMetadata(ch)))
        // With no request control set, invalidate completes the waiting signal exceptionally
        // instead of sending anything.
        val idle = coroutines.CompletableDeferredImpl(); c.updateSignals.add(idle); c.invalidate()
        assertEquals("Camera is not active.", idle.delegate.getCompletionExceptionOrNull()!!.message)
        val session = integration.UseCaseCameraRequestControl(); c.requestControl = session; c.flashMode = 0; c.template = 3
        // The LongRef carries an id one past the control's current updateId, so body 7 treats the
        // request as stale and sends no parameters.
        run(c, kotlin.jvm.internal.Ref.LongRef().apply { element = c.updateId + 1 }, 7)
        assertTrue(session.parameters.isEmpty())
        val pending = coroutines.CompletableDeferredImpl(); c.updateSignals.add(pending); c.invalidate()
        val modes = { listOf(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AWB_MODE).map { session.parameters[it] } }
        // With flash mode 0 and template 3, the expected AE, AF and AWB modes are 2, 4 and 1, each
        // one among the available modes set above.
        assertEquals(listOf(2, 4, 1), modes())
        // A successful request completes the pending signal normally and empties the signal list.
        assertTrue(pending.delegate.isCompleted && !pending.delegate.isCancelled); assertTrue(c.updateSignals.isEmpty())
        // Preferred AE mode 3 is not among the available AE modes 0, 1 and 2 and the expected AE
        // mode is 1, while focus mode 1 is available and is used as is.
        c.preferredAeMode = 3; c.preferredFocusMode = 1; c.invalidate()
        assertEquals(listOf(1, 1, 1), modes())
    }

    @Test // bodies 8, 9, 10, 11, 12, 13
    fun smallBodies() {
        val tracker = integration.SessionConfigAdapter(emptySet<Any>(), true); val surface = androidx.camera.core.impl.DeferrableSurface(null)
        run(tracker, androidx.camera.core.impl.OutputConfig(surface), 8); assertEquals(setOf(surface), tracker.invalidSurfaces)
        // Body 9 compares each argument with Data("n", 5): the same version 5 gives true, version
        // 6 gives false, and a read failure gives false.
        val newer = listOf(Data("a", 5), Data("a", 6), ReadException(Exception(), 1)).map { run(null, Data("n", 5), 9, it) }
        assertEquals(listOf(true, false, false), newer)
        val prefs = MutablePreferences(mapOf<Any, Any>(Preferences.Key("a") to 1, Preferences.Key("b") to 2))
        // Body 10 removes the keys listed in the input, here "a", leaving "b"; a null input then
        // clears every key.
        run(null, listOf("a"), 10, prefs); assertEquals(setOf(Preferences.Key("b")), prefs.preferencesMap.keys)
        run(null, null, 10, prefs); assertTrue(prefs.preferencesMap.isEmpty())
        val monitor = pipe.CameraStatusMonitor(); val one = pipe.LastStatusListener(); val two = pipe.LastStatusListener(); monitor.listeners += listOf(one, two)
        // Body 11 delivers the event to one listener, while body 12 delivers it to every listener
        // registered on the monitor.
        run(one, pipe.CameraStatusEvent("1"), 11); assertEquals("1", one.lastValue)
        run(monitor, pipe.CameraStatusEvent("2"), 12); assertEquals(listOf("2", "2"), listOf(one.lastValue, two.lastValue))
        val state = pipe.CaptureSessionState(); val done = pipe.ShutdownCompleter()
        // Body 13 closes the session state and completes the completer; the run with both values
        // null passes only if it returns without throwing.
        run(state, done, 13); assertTrue(state.closed && done.future.isDone)
        run(null, null, 13)
    }

    @Test // body 14: setups from primary and secondary, error codes, logged and rethrown failures
    fun deviceSetup() {
        shadowOf(manager).addCamera("7", newCameraCharacteristics())
        // With two providers, the result is a composite that holds one setup from each.
        assertEquals(2, (setup { camera.CameraDeviceSetupCompatFactory(camera.CameraDeviceSetupCompatProvider(manager), camera.CameraDeviceSetupCompatProvider(manager)) }.first as camera.CompositeCameraDeviceSetupCompat).setups.size)
        // CameraAccessException reasons 1, 2, 3, 4, 5 and 1000 map to error codes 3, 6, 0, 1, 2
        // and 11, and reason 1 is also marked for retry.
        val codes = listOf(1, 2, 3, 4, 5, 1000).map { r -> setup { throw CameraAccessException(r) }.second }
        assertEquals(listOf(3, 6, 0, 1, 2, 11), codes.map { it.errors["7"] }); assertEquals(true, codes[0].retries["7"])
        // Each of these four exception types gives a null result, error code 9 and no retry.
        for (e in listOf(IllegalArgumentException(), SecurityException(), UnsupportedOperationException(), NullPointerException())) {
            val (result, errors) = setup { throw e }
            assertNull(result); assertEquals(9, errors.errors["7"]); assertEquals(false, errors.retries["7"])
        }
        // An IllegalStateException gives a null result and records no error at all.
        setup { throw IllegalStateException() }.let { assertNull(it.first); assertTrue(it.second.errors.isEmpty()) }
        // Any other exception type is not caught and leaves setup.
        assertThrows(ArithmeticException::class.java) { setup { throw ArithmeticException() } }
    }

    @Test // body 15: metadata read once from the camera manager
    fun metadataCache() {
        val ch = newCameraCharacteristics(); shadowOf(manager).addCamera("0", ch)
        // Body 15 wraps the manager's characteristics for id "0"; the second call returns the same
        // metadata object, so the lookup is cached.
        val cache = pipe.Camera2MetadataCache(manager); val md = run(cache, "0", 15) as pipe.CameraMetadata
        assertSame(ch, md.characteristics); assertSame(md, run(cache, "0", 15))
    }
}
