/*
 * Robolectric tests of the callback classes SettingsHandler, ResultCallback, MultiCallback and
 * ActionThunk, mostly built from a leading number plus the objects they act on. The callbacks run
 * against CameraX use cases, deferreds, a surface processor, Handler queues and the shadowed
 * CameraManager. Each test invokes or executes a callback and then checks the effect: changed
 * config options, forwarded completions, returned labels, removed pending work, a chosen fps range
 * or unregistered availability callbacks.
 */
package app.lambdas

import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import java.io.IOException
import java.util.concurrent.*
import androidx.camera.core.impl.ImageOutputConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraLambdasTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The Robolectric camera service, used to add shadow cameras and register availability
     * callbacks.
     */
    private val manager = app.getSystemService(CameraManager::class.java)!!
    /**
     * Builds an ImageOutputConfig by putting each key-value pair into a fresh OptionBundle.
     */
    private fun config(vararg o: Pair<String, Any>) = ImageOutputConfig(camcore.OptionBundle().apply { o.forEach { put(it.first, it.second) } })
    /**
     * Gives the simple class name of the exception a deferred ended with, or its completed value
     * when it ended without one.
     */
    private fun outcome(d: coroutines.CompletableDeferredImpl) = d.delegate.getCompletionExceptionOrNull()?.javaClass?.simpleName ?: d.getCompletedInternal()

    @Test fun targetRotation() {
        // The use case starts with rotation 0 and a 1920x1080 target resolution.
        val u = androidx.camera.core.ImageOutputUseCase(2, config(ImageOutputConfig.OPTION_TARGET_ROTATION to 0, ImageOutputConfig.OPTION_TARGET_RESOLUTION to Size(1920, 1080)))
        u.camera = androidx.camera.core.impl.CameraInternal(androidx.camera.core.CameraInfo())
        val rotate = SettingsHandler(CameraScanner().apply { useCase = u }, 0)
        // Rotation 1 is applied twice in a row.
        listOf(1, 1).forEach { rotate.invoke(it) }
        // Both rotation options become 1 and the resolution swaps to 1080x1920. The camera records
        // one updated use case, so the repeated rotation adds no second update.
        assertEquals(listOf(1, 1, Size(1080, 1920), 1), listOf(ImageOutputConfig.OPTION_TARGET_ROTATION, ImageOutputConfig.OPTION_APP_TARGET_ROTATION, ImageOutputConfig.OPTION_TARGET_RESOLUTION).map { u.currentConfig.retrieveOption(it, null) } + u.camera.updatedUseCases.size)
        val plain = androidx.camera.core.ImageOutputUseCase(0, config(ImageOutputConfig.OPTION_TARGET_ROTATION to 0))
        SettingsHandler(CameraScanner().apply { useCase = plain }, 0).invoke(1)
        // For this use case only the target rotation changes; the app target rotation stays unset.
        assertEquals(listOf(1, null), listOf(ImageOutputConfig.OPTION_TARGET_ROTATION, ImageOutputConfig.OPTION_APP_TARGET_ROTATION).map { plain.currentConfig.retrieveOption(it, null) })
    }

    @Test fun useCaseConfig() {
        val u = androidx.camera.core.UseCase(0, config("a" to 1))
        val merge = ResultCallback(5, hashMapOf(u to camcore.ConfigPair(config("a" to 0, "b" to 2), config("b" to 0, "c" to 3))), androidx.camera.core.CameraInfo())
        // a comes from the use case's own config (1 beats 0), b from the first config of the pair
        // (2 beats 0), and c only from the second (3). The order of precedence is therefore the
        // use case, then the first config, then the second.
        assertEquals(listOf(1, 2, 3), listOf("a", "b", "c").map { (merge.invoke(u) as androidx.camera.core.impl.UseCaseConfig).retrieveOption(it, null) })
        // A use case that is not a key of the map is rejected.
        assertThrows(IllegalArgumentException::class.java) { merge.invoke(androidx.camera.core.UseCase(0, config())) }
    }

    @Test fun listenersRendererAndLabels() {
        val heard = mutableListOf<Any?>()
        val readers = listOf(androidx.camera.core.SafeCloseImageReaderProxy(), io.flutter.plugin.editing.EditingHandler(0, null))
        // Each reader's listener call passes that reader on, which the heard == readers check
        // below confirms.
        readers.forEachIndexed { i, r -> MultiCallback(2 + i, r, pipe.ImageAvailableListener { heard.add(it) }).onImageAvailable(null) }
        val renderer = processing.DefaultSurfaceProcessor()
        val hdr = usecase.RangeProfile(2, 10)
        val c = concurrent.CancelToken()
        // Executing returns a label and, as the next check shows, initializes the renderer's GL
        // state.
        assertEquals("Init GlRenderer", MultiCallback(renderer, hdr).execute(c))
        assertTrue(heard == readers && renderer.glRenderer.initialized.get())
        // Clearing the program lets the checks below see whether applyFormat sets a new one.
        renderer.glRenderer.currentProgram = null
        // Builds a MultiCallback whose SurfaceRequest carries the given range profile, then
        // applies an output state with or without YUV.
        val format = { d: usecase.RangeProfile, yuv: Boolean -> MultiCallback(0, renderer, androidx.camera.core.SurfaceRequest(Size(4, 4), d)).applyFormat(androidx.camera.core.CameraOutputState(yuv)) }
        format(usecase.RangeProfile(1, 8), true)
        format(hdr, false)
        // Neither the other profile with YUV nor hdr without YUV selects a program.
        assertNull(renderer.glRenderer.currentProgram)
        format(hdr, true)
        // Only hdr combined with YUV output selects the YUV shader named after the profile.
        assertEquals("YUV shader for $hdr", renderer.glRenderer.currentProgram)
        // A camera is registered so CameraX initialization finds one.
        shadowOf(manager).addCamera("0", newCameraCharacteristics())
        val cameraX = camerax.CameraProvider(app, pipe.CameraRepository()) { it.run() }
        assertEquals("CameraX initInternal", MultiCallback(1, cameraX, app).execute(concurrent.CancelToken()))
        val ref = java.util.concurrent.atomic.AtomicReference<Any>()
        val request = androidx.camera.core.SurfaceRequest(Size(4, 4), hdr)
        // The label embeds the request's hash code.
        assertEquals("SurfaceRequest-surface-recreation(${request.hashCode()})", MultiCallback(3, request, ref).execute(c))
        // After these executions CameraX is INITIALIZED and ref holds the very CancelToken passed
        // to execute.
        assertTrue(cameraX.initState == camera.InitState.INITIALIZED && ref.get() === c)
    }

    @Test fun completionsPassedOn() {
        val ctl = integration.State3AControl(null)
        // Each round ends src one way: with a value, with an IOException, or by cancellation.
        val outcomes = listOf<(coroutines.CompletableDeferredImpl) -> Any>({ it.complete("v") }, { it.completeExceptionally(IOException()) }, { it.cancel(CancellationException()) }).map { end ->
            val (src, dst, pending) = List(3) { coroutines.CompletableDeferredImpl() }
            val c = concurrent.CancelToken()
            // pending is registered with ctl so the test can check below that it is taken out
            // again.
            ctl.updateSignals.add(pending)
            // This callback passes src's outcome on to dst.
            src.invokeOnCompletion(ResultCallback(2, src, dst))
            src.invokeOnCompletion(ResultCallback(6, listOf(pending), ctl))
            // execute returns the label op and ties the token's future to src.
            assertEquals("op", MultiCallback(7, src, "op").execute(c))
            end(src)
            // Collects, for this round, the outcomes of dst and pending and the result or
            // exception class of the token's future.
            listOf(outcome(dst), outcome(pending), runCatching { c.future.get() }.run { exceptionOrNull()?.javaClass?.simpleName ?: getOrNull() })
        }
        val cancelled = List(3) { "CancellationException" }
        // On success pending gets Unit while dst and the future get v. A failure reaches the
        // future wrapped in an ExecutionException. Cancellation reaches all three as
        // CancellationException.
        assertEquals(listOf(listOf("v", Unit, "v"), listOf("IOException", "IOException", "ExecutionException"), cancelled), outcomes)
        // pending has been removed from updateSignals in every round.
        assertTrue(ctl.updateSignals.isEmpty())
    }

    @Test fun pendingWorkDropped() {
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        val resume = coroutines.ResumeRunnable(null)
        // A delayed post that the callback below must take off the queue.
        handler.postDelayed(resume, 10)
        ResultCallback(1, coroutines.HandlerContext(handler), resume).invoke(null)
        val batcher = pipe.RequestBatcher()
        // A failure still leaves the command in the batcher's done commands.
        ResultCallback(4, batcher, pipe.RequestCommand()).invoke(IOException())
        val analyzer = analysis.MlKitAnalyzer()
        // The deferred is added to pendingResults before the callback runs, so the check below
        // shows the callback removed it.
        ResultCallback(7, analyzer, coroutines.CompletableDeferredImpl().also { analyzer.pendingResults.add(it) }).invoke(null)
        assertTrue(!handler.hasCallbacks(resume) && batcher.done.commands.size == 1 && analyzer.pendingResults.isEmpty())
    }

    @Test fun thirtyFpsRange() {
        // Builds shadow camera characteristics with the given AE target fps ranges, then runs the
        // thunk with the legacy fps quirk on them.
        fun best(vararg ranges: Range<Int>) = ActionThunk(2, pipe.CameraProperties("0", pipe.CameraMetadata(newCameraCharacteristics().also {
            shadowOf(it).set(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(*ranges)) })), androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk()).invoke()
        // The four ranges yield Range(10, 30), which is not one of the inputs, while no ranges or
        // a lone (7, 60) give null.
        assertEquals(listOf(Range(10, 30), null, null), listOf(best(Range(15000, 30000), Range(24, 30), Range(7, 60), Range(10, 30000)), best(), best(Range(7, 60))))
    }

    @Test fun filtersAndCallbacks() {
        // The filter drops the first of ids 0 and 1, leaving only 1.
        val seen = mutableListOf(ActionThunk(1, integration.CameraSelectionOptions(listOf("0", "1")), listOf<(List<*>) -> Any>({ it.drop(1) })).invoke())
        val extensions = pipe.CameraExtensionsInfo(listOf())
        // The extensions callback receives the very info object.
        ActionThunk(6, camera.ExtensionsCallback { seen.add(it) }, extensions).invoke()
        val callbacks = listOf(pipe.PresenceAvailabilityCallback(), pipe.CameraAvailabilityCallback(), pipe.CameraAvailabilityCallback(), pipe.CameraAvailabilityCallback())
        // The executor runs each callback inline, so availability changes reach it at once.
        callbacks.forEach { manager.registerAvailabilityCallback({ r -> r.run() }, it) }
        ActionThunk(7, manager, callbacks[0]).invoke()
        ActionThunk(8, pipe.CameraManagerHolder(manager), callbacks[1]).invoke()
        ActionThunk(9, manager, callbacks[2]).invoke()
        shadowOf(manager).addCamera("7", newCameraCharacteristics())
        // After the three thunks only the fourth, untouched callback sees camera 7 appear, and the
        // extensions info is in seen after the filtered list.
        assertEquals(listOf(listOf("1"), extensions, false, false, false, true), seen + callbacks.map { "7" in it.available })
    }
}
