/*
 * Tests TaggedDelegate callbacks whose integer tag picks the behaviour: tag 1 shuts a provider
 * down on failure, tags 12 and 13 close an image or resource on failure, tag 5 runs a completion
 * task on success where tag 12 does not, and tag 0 releases a surface on cleanup. CameraCoroutine
 * kind 5 is also checked for deciding high frame rate from a use case's range.
 */
package app.camera.task

import android.util.Range
import camera.*
import camera.InitState.*
import future.PendingFuture
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import provider.CameraProvider

@RunWith(RobolectricTestRunner::class)
class CameraTaskTest {
    /**
     * The provider gets the given init state, one registered camera, one bound owner and a config
     * provider, so every effect of shutdown can be observed.
     */
    private fun provider(state: InitState) = CameraProvider().apply {
        val app = RuntimeEnvironment.getApplication()
        configure(camerax.CameraProvider(app, pipe.CameraRepository()), config.AppCameraConfig.fromContext(app))
        cameraX.initState = state
        cameraX.cameraFactory = reader.CameraManagerWrapper(null, kotlinx.coroutines.MainScope())
        cameraX.cameraRegistry["0"] = this
        boundCameras["owner"] = mutableListOf("useCase")
        configProvider = "config"
    }

    @Test fun providerShutdownOnFailure() {
        val p = provider(INITIALIZED)
        val cameraX = p.cameraX
        val bound = p.boundCameras["owner"] as List<*>
        // A pending init future lets the test check that shutdown cancels it.
        cameraX.pendingInit = PendingFuture()
        TaggedDelegate(1, p).onFailure(IOException())
        // Shutdown work posted to the main looper runs only once the looper is idled.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(bound.isEmpty() && cameraX.cameraRegistry.isEmpty() && cameraX.pendingInit.isCancelled && cameraX.initState == SHUTDOWN)
        assertTrue(p.shutdownFuture === cameraX.shutdownFuture && p.shutdownFuture.isDone)
        assertTrue(p.boundCameras.isEmpty() && p.configProvider == null && p.cameraX == null && p.appConfig == null)
        // While still INITIALIZING, the failure callback throws instead of shutting down.
        assertThrows(IllegalStateException::class.java) { TaggedDelegate(1, provider(INITIALIZING)).onFailure(IOException()) }
    }

    @Test fun closeCompleteAndReleaseSurface() {
        val image = ClosableImage(null, camerax.ImageInfo(0))
        val resource = ClosableResource()
        TaggedDelegate(12, image).onFailure(IOException())
        TaggedDelegate(13, resource).onFailure(IOException())
        var ran = 0
        // Tag 5 runs the task on success and tag 12 does not, so ran ends at 1.
        TaggedDelegate(5, work.CompletionTask { ran++ }).onSuccess(null)
        TaggedDelegate(12, work.CompletionTask { ran++ }).onSuccess(null)
        val surface = SurfaceHandle(null)
        TaggedDelegate(0, surface).onSurfaceCleanup()
        assertTrue(image.closed && resource.closed && ran == 1 && surface.released && surface.releaseCompleter.isDone)
    }

    @Test fun highFrameRate() {
        // Builds one use case with frame rate range 15 to upper and runs kind 5; upper 60 counts
        // as high, 30 does not.
        fun high(upper: Int) = CameraCoroutine(null as Any?, listOf(androidx.camera.core.UseCase(0, null).apply { sessionConfig = androidx.camera.core.impl.SessionConfig(androidx.camera.core.impl.CaptureConfig(1, Range(15, upper))) }),
            null, 5).invoke(null, null)
        assertEquals(listOf(true, false), listOf(high(60), high(30)))
    }
}
