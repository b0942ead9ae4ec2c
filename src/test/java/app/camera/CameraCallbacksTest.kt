package app.camera

import android.os.Looper
import app.camera.task.TaggedDelegate
import app.lambdas.MultiCallback as InitCallback
import bridge.FutureFactory.create
import camera.InitState
import camerax.*
import coroutines.CancellableContinuation
import coroutines.ListenableResult
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics
import pipe.*
import session.*

@RunWith(RobolectricTestRunner::class)
class CameraCallbacksTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun factory() = reader.CameraManagerWrapper(app.getSystemService(android.hardware.camera2.CameraManager::class.java), CoroutineScope(Dispatchers.Unconfined))
    private fun provider() = CameraProvider(app, CameraRepository()).apply { cameraFactory = factory() }
    private fun frame(af: AfState) = ImageProxy(null, camera2.Camera2CaptureResult(CaptureMetadata(af, AeState.CONVERGED, AwbState.CONVERGED), 0))

    @Test fun providerShutdown() {
        val p = provider()
        val camera = CameraEntry("0")
        p.cameraRepository.cameras["0"] = camera
        val rotation = p.orientationState.value as SessionState
        rotation.lastRotation = 2
        val done = create(MultiCallback(8, p))
        assertTrue(camera.releaseFuture.isDone && p.cameraRepository.cameras.isEmpty())
        assertTrue(!p.cameraFactory.scope.isActive && rotation.lastRotation == -1 && !done.isDone)
        idle()
        assertTrue(done.isDone)
        val deinit = concurrent.CancelToken()
        p.cameraRepository.deinitFuture = deinit.future
        val again = create(MultiCallback(8, p))
        idle()
        assertFalse(again.isDone)
        deinit.set(null)
        idle()
        assertTrue(again.isDone)
    }

    @Test fun shutdownAfterFailedInit() {
        val cameraX = camerax.CameraProvider(app, CameraRepository()) { it.run() }
        val init = concurrent.CancelToken()
        InitCallback(1, cameraX, app).execute(init)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertTrue(cameraX.initState == InitState.INITIALIZING_ERROR && init.future.isDone)
        val p = provider.CameraProvider().apply { configure(cameraX, config.AppCameraConfig.fromContext(app)) }
        TaggedDelegate(1, p).onFailure(IOException())
        idle()
        assertNull(p.shutdownFuture.get())
    }

    @Test fun futureBridges() {
        val jobs = List(3) { Job() }
        val waits = jobs.map { create(MultiCallback(25, it)) }
        jobs[0].complete()
        jobs[1].completeExceptionally(IOException())
        jobs[2].cancel()
        assertNull(waits[0].get())
        assertTrue(assertThrows(ExecutionException::class.java) { waits[1].get() }.cause is IOException && waits[2].isCancelled)
        val presence = factory()
        listOf("0", " ").forEach { shadowOf(presence.cameraManager).addCamera(it, newCameraCharacteristics()) }
        val ids = create(MultiCallback(26, presence)).get()
        assertEquals("[CameraIdentifier{0}]", ids.toString())
        val source = future.PendingFuture()
        create(MultiCallback(0, source)).cancel(true)
        val follower = create(MultiCallback(0, source))
        source.set("v")
        assertEquals("v", follower.get())
        assertEquals("x", MultiCallback(0, functions.IndexedFunction(0, { v: Any? -> futures.ImmediateFuture(v) })).apply("x").get())
        val coordinator = SessionBootstrapCoordinator()
        assertNull(MultiCallback(0, ActionFunction(coordinator, provider(), app, 0)).applyVoid(null))
        assertTrue(coordinator.cameraX != null && coordinator.appConfig.context === app)
    }

    @Test fun deferredResumesCallerAndSessionRelaunches() {
        val ends = listOf<(ListenableResult) -> Any>({ it.complete("v") }, { it.completeExceptionally(IOException()) }, { it.cancel(CancellationException()) })
        val outcomes = ends.map { end ->
            val seen = mutableListOf<Any?>()
            runCatching {
                runBlocking {
                    suspendCancellableCoroutine<Any?> { c ->
                        val d = ListenableResult()
                        d.invokeOnCompletion(ActionFunction(d, CancellableContinuation(c), functions.TaskCallback { seen.add(it) }, 1))
                        end(d)
                    }
                }
            }.run { seen + (exceptionOrNull()?.javaClass?.simpleName ?: getOrNull()) }
        }
        assertEquals(listOf(listOf("v", unit.UnitResult.INSTANCE), listOf("IOException"), listOf("CancellationException")), outcomes)
        var ran = 0
        val relaunch = ActionFunction(SessionHolder(CameraSession(CoroutineScope(Dispatchers.Unconfined))), null, null, SessionStep { ran++ })
        relaunch.invoke(CameraError(3, null, null))
        assertThrows(NullPointerException::class.java) { relaunch.invoke(CameraError(2, null, null)) }
        assertEquals(1, ran)
    }

    @Test fun convergedFrames() {
        val queue = frames.FrameQueue(FrameSink())
        val tracker = FrameTracker(MultiCallback(0, reader.FrameReader(queue)))
        val images = ImageReaderProxy()
        val converged = List(4) { frame(AfState.PASSIVE_FOCUSED) }
        val rejected = listOf(frame(AfState.INACTIVE), ImageProxy(null, ImageInfo(0)))
        for (image in converged + rejected) {
            images.enqueue(image)
            MultiCallback(10, tracker).onImageAvailable(images)
        }
        val stray = frame(AfState.LOCKED_FOCUSED)
        images.enqueue(stray)
        repeat(2) { MultiCallback(23, imagecapture.CaptureNode()).onImageAvailable(images) }
        assertTrue(tracker.frameCount == 6 && queue.frames.toList() == converged.drop(1).reversed())
        assertTrue((rejected + converged[0] + stray).all { it.closed })
    }
}
