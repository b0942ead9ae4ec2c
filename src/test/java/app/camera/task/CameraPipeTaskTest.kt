/*
 * Tests SuspendTask bodies, picked by integer id, and OpenSuspendLambda variants that open a
 * camera, run a block under a mutex, forward control parameters and start a camera graph. The
 * runner helper wires a UseCaseCameraRunner from a graph holder that maps each surface to the
 * stream at its position, a session config adapter whose error callback appends to an optional
 * list, and a surface manager bound to the test's scope. Tests run inside runBlocking, so jobs the
 * surface manager launches run on that event loop and are advanced with yield or await before the
 * assertions.
 */
package app.camera.task

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.view.Surface
import androidx.camera.core.impl.DeferrableSurface
import app.camera.control.*
import app.camera.device.*
import app.camera.options.CaptureOptions
import app.lambdas.ActionThunk
import cameracore.*
import config.CameraGraphHolder
import graph.StreamEntry
import integration.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics
import pipeline.CameraGraphSession
import processing.ReleasableSession
import usecase.*

@RunWith(RobolectricTestRunner::class)
class CameraPipeTaskTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!

    // Calling invokeSuspend directly runs the body on the calling thread and returns its result.
    private fun task(captured: Any?, id: Int) = SuspendTask(captured, null, id).invokeSuspend(Unit)

    // Each surface is backed by its own SurfaceTexture, named by n.
    private fun surface(n: Int) = DeferrableSurface(Surface(SurfaceTexture(n)))

    // Surfaces map to StreamEntry objects by index, so the first surface is stream 0. The state
    // value gets every surface plus only the first as its second list, and errors are appended to
    // the list when one is given.
    private fun runner(scope: CoroutineScope, vararg surfaces: DeferrableSurface, errors: MutableList<Any>? = null) =
        UseCaseCameraRunner(Session(), CameraGraphHolder(CameraGraphSession("g"), GraphStateStore(),
            surfaces.withIndex().associate { it.value to StreamEntry(it.index) }),
            SessionConfigAdapter(CameraStateValue(surfaces.toList(), surfaces.take(1)) { _, e -> errors?.add(e) }),
            SurfaceManager(scope))

    @Test // opened, failed open, and a state other than CameraOpened
    fun openGivesDeviceOnlyWhenOpened() = runBlocking<Unit> {
        shadowOf(manager).addCamera("0", newCameraCharacteristics())
        // This executor runs each callback at once, so the open result is ready when invoke
        // returns.
        val ok = OpenSuspendLambda(CameraOpener(manager), "0", OpenConfig { it.run() }).invoke(this) as OpenedCamera
        assertNotNull(ok.device); assertNotNull(ok.camera)
        // Id "9" is not registered, so the open fails and neither device nor camera is set.
        val bad = OpenSuspendLambda(CameraOpener(manager), "9", OpenConfig { it.run() }).invoke(this) as OpenedCamera
        assertNull(bad.device); assertNull(bad.camera)
        val queued = ArrayList<Runnable>()
        // Here callbacks are queued instead. yield lets the open start, the disconnect changes the
        // camera state, and running the last queued callback delivers a state other than opened,
        // so camera stays null.
        val lost = async { OpenSuspendLambda(CameraOpener(manager), "0", OpenConfig { queued.add(it) }).invoke(this) as OpenedCamera }
        yield(); shadowOf(manager).triggerDisconnect(); queued.last().run()
        assertNull(lost.await().camera)
    }

    @Test // the block runs under the mutex, released after a throw, and a cancelled scope never locks
    fun guardedRunHoldsAndReleasesTheMutex() = runBlocking<Unit> {
        val runner = GuardedRunner()
        var locked = false
        // The block records whether the mutex is held while it runs; it must be unlocked again
        // afterwards.
        OpenSuspendLambda(runner) { locked = runner.mutex.isLocked }.invoke(this)
        assertTrue(locked); assertFalse(runner.mutex.isLocked)
        // A throwing block passes its exception out, and the mutex must still be released.
        assertThrows(IllegalStateException::class.java) { runBlocking { OpenSuspendLambda(runner) { error("x") }.invoke(this) } }
        assertFalse(runner.mutex.isLocked)
        // The scope's job is already cancelled, so invocation throws CancellationException before
        // the block, which would fail(), can run.
        val scope = CoroutineScope(Job().apply { cancel() })
        assertThrows(CancellationException::class.java) { runBlocking { OpenSuspendLambda(runner) { fail() }.invoke(scope) } }
    }

    @Test // kinds 1 to 4 reach the processor with their slots in order
    fun controlParametersReachTheProcessor() = runBlocking<Unit> {
        val p = ControlRunner(); val s = ControlSession(p); val pol = ExecutionPolicy("d"); val o = CaptureOptions()
        // The trailing 1 selects one variant and the call without it another; after both, the
        // processor holds both "a" and "b" with the same policy and options.
        OpenSuspendLambda(s, mapOf("a" to 1), pol, o, 1).invoke(this)
        OpenSuspendLambda(s, mapOf("b" to 2), pol, o).invoke(this)
        assertEquals(mapOf("a" to 1, "b" to 2), p.parameters); assertSame(pol, p.policy); assertSame(o, p.options)
        // Invoking on the processor with arguments in a different order returns Unit and replaces
        // the parameters with {"c": 3}.
        assertEquals(Unit, OpenSuspendLambda(p, pol, mapOf("c" to 3), o).invoke(this))
        assertEquals(mapOf("c" to 3), p.parameters)
        // Kind 3 forwards the three lists as a single batch.
        OpenSuspendLambda(s, listOf(1), listOf(2), listOf(3), 3).invoke(this)
        assertEquals(listOf(listOf(listOf(1), listOf(2), listOf(3))), p.batches)
    }

    @Test // state walk, graph swap, STARTING before listeners, controller start, one surface setup
    fun graphStartSetsUpSurfacesOnce() = runBlocking<Unit> {
        val s1 = surface(0); val s2 = surface(1)
        val r = runner(this, s1, s2); val store = r.graphHolder.stateStore; val graph = r.graphHolder.graph
        // OPEN is the starting state, so the expected walk goes through CLOSING and CLOSED.
        store.state = CameraStateEnum.OPEN
        val seen = ArrayList<Any?>(); store.observer = { st: Any?, _: Any? -> seen.add(st) }
        // The listener records the graph state holder's value as well, proving it reads STARTING
        // before listeners are called.
        graph.events.listeners.add(ListenerEntry("k") { k, st -> seen.add("$k:$st:${graph.events.stateHolder.value}") })
        task(r, 7)
        assertEquals(listOf(CameraStateEnum.CLOSING, CameraStateEnum.CLOSED, "k:STARTING:STARTING"), seen)
        assertSame(graph, store.graph); assertTrue(graph.controller.started)
        // setupJob is launched on the test scope; awaiting it lets setup finish, after which each
        // surface has been used once and s2's stream maps to s2's Surface.
        assertEquals(true, (r.useCaseSurfaceManager.value as SurfaceManager).setupJob!!.await())
        assertEquals(listOf(1, 1), listOf(s1.useCount, s2.useCount))
        assertEquals(s2.surface, graph.surfaces[r.graphHolder.getStreamsFor(listOf(s2))[0]])
        // A second start on the same runner must refuse to set surfaces up again.
        assertEquals("Surfaces should only be set up once!", assertThrows(IllegalStateException::class.java) { task(r, 7) }.message)
    }

    @Test // graph start: error paths
    fun graphStartRefusals() = runBlocking<Unit> {
        // A closed lifecycle makes body 7 return without storing a graph.
        val skipped = runner(this, surface(0)); skipped.lifecycle.close(); task(skipped, 7)
        assertNull(skipped.graphHolder.stateStore.graph)
        // A stop job already present makes setup refuse.
        val stopped = runner(this, surface(0)); (stopped.useCaseSurfaceManager.value as SurfaceManager).stopJob = Job()
        assertEquals("Surfaces being setup after stopped!", assertThrows(IllegalStateException::class.java) { task(stopped, 7) }.message)
        // An existing surface job also makes start throw.
        val busy = runner(this, surface(0)); (busy.useCaseSurfaceManager.value as SurfaceManager).surfaceJob = Job()
        assertThrows(IllegalStateException::class.java) { task(busy, 7) }
        // A closed graph makes start throw before the controller is started.
        val closedGraph = runner(this, surface(0)); closedGraph.graphHolder.graph.closeState.close()
        assertThrows(IllegalStateException::class.java) { task(closedGraph, 7) }
        assertFalse(closedGraph.graphHolder.graph.controller.started)
        // A surface closed before start: yield lets the launched setup run, which reports
        // SURFACE_NEEDS_RESET through the error callback and clears setupJob to null.
        val gone = surface(0).apply { close() }; val errors = ArrayList<Any>()
        val r = runner(this, gone, errors = errors); task(r, 7); yield()
        assertEquals(listOf(SessionErrorType.SESSION_ERROR_SURFACE_NEEDS_RESET), errors)
        assertNull((r.useCaseSurfaceManager.value as SurfaceManager).setupJob)
    }

    @Test // SuspendTask bodies 0, 1, 2, 6 and 8
    fun sessionTasks() {
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = "x" }
        // Body 0 clears the reference's element.
        task(ref, 0); assertNull(ref.element)
        val cb = pipe.PresenceAvailabilityCallback(); manager.registerAvailabilityCallback(cb, null)
        // After body 1, a camera added later reaches the callback as no availability event, so the
        // callback is no longer registered.
        task(CallbackHolder(ActionThunk(7, manager, cb)), 1)
        shadowOf(manager).addCamera("5", newCameraCharacteristics()); assertTrue(cb.available.isEmpty())
        val errors = ArrayList<Any>()
        // Body 2 with empty surface lists reports SURFACE_NEEDS_RESET.
        task(CameraStateValue(emptyList(), emptyList()) { _, e -> errors.add(e) }, 2)
        assertEquals(listOf(SessionErrorType.SESSION_ERROR_SURFACE_NEEDS_RESET), errors)
        // Body 6 does nothing without a session and closes the session once one is set.
        val holder = SessionHolder(); task(holder, 6); holder.session = Session(); task(holder, 6)
        assertTrue(holder.session.closed)
        // Body 8 marks the wrapper released and closes the session it holds.
        val rel = ReleasableSession(Session()); task(rel, 8); assertTrue(rel.released && rel.session.closed)
    }
}
