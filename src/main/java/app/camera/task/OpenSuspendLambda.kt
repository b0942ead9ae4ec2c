/*
 * Packs one of several suspend actions into a single object: the integer kind picks the branch
 * that invoke runs, and the four untyped slots hold that branch's inputs. Kind 0 runs a block
 * while holding a runner's mutex. Kinds 1 to 3 pass parameters or batches to a control session's
 * processor and await the result. Kind 4 submits work through a control runner, and any other kind
 * opens a camera and waits on its state. Each constructor fixes which slot holds which value, and
 * invoke casts the slots back under that same layout, so both must change together.
 */
package app.camera.task

import android.util.Log
import app.camera.CameraIdFormatter
import app.camera.control.ControlRunner
import app.camera.control.ControlSession
import app.camera.control.ExecutionPolicy
import app.camera.device.CameraOpened
import app.camera.device.CameraOpener
import app.camera.device.OpenConfig
import app.camera.device.OpenedCamera
import app.camera.options.CaptureOptions
import flow.FirstPredicate
import flow.FlowKt
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex

/**
 * What target, first, second and third mean depends on kind; a slot holding the wrong type for its
 * kind fails with a ClassCastException only when invoke runs.
 */
class OpenSuspendLambda(
    val kind: Int,
    val target: Any? = null,
    val first: Any? = null,
    val second: Any? = null,
    val third: Any? = null,
) {
    constructor(runner: GuardedRunner, block: suspend CoroutineScope.() -> Any?) :
        this(0, first = block, third = runner)

    /**
     * Kinds 1 and 3 can only be built this way because they have no dedicated constructor, so the
     * caller must pass the kind and the slot order by hand.
     */
    constructor(session: ControlSession, first: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, session, first, second, third)

    /**
     * Puts the policy in first and the parameters in second, the reverse of the layout kind 1
     * reads, which is why branch 2 casts them the other way round.
     */
    constructor(
        session: ControlSession,
        parameters: Map<*, *>,
        policy: ExecutionPolicy,
        options: CaptureOptions
    ) : this(2, session, policy, parameters, options)

    constructor(
        runner: ControlRunner,
        policy: ExecutionPolicy,
        parameters: Map<*, *>,
        options: CaptureOptions
    ) : this(4, runner, policy, parameters, options)

    /**
     * Leaves target null because the camera branch reads only first, second and third.
     */
    constructor(cameraOpener: CameraOpener, cameraId: String, config: OpenConfig) :
        this(5, null, cameraOpener, cameraId, config)

    suspend operator fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // Checks for cancellation before waiting on the mutex, so a scope that is already
                // cancelled never takes the lock.
                scope.coroutineContext.ensureActive()
                val mutex: Mutex = (third as GuardedRunner).mutex
                val block = first as suspend CoroutineScope.() -> Any?
                // Runs the acquire step on the mutex; when it finishes at once, resumes through the dispatcher.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    if (MutexActions.acquire.startCoroutineUninterceptedOrReturn(mutex, continuation) !== COROUTINE_SUSPENDED) {
                        continuation.intercepted().resume(Unit)
                    }
                    COROUTINE_SUSPENDED
                }
                try {
                    coroutineScope(block)
                } finally {
                    mutex.unlock()
                }
                return Unit
            }

            1 -> {
                val session = target as ControlSession
                return ControlSession.processorOf(session)
                    .applyParameters(
                        first as Map<*, *>,
                        second as ExecutionPolicy,
                        third as CaptureOptions
                    )
                    .await()
            }

            2 -> {
                val session = target as ControlSession
                return ControlSession.processorOf(session).updateParameters(
                    second as Map<*, *>,
                    first as ExecutionPolicy,
                    third as CaptureOptions
                ).await()
            }

            3 -> {
                val session = target as ControlSession
                return ControlSession.processorOf(session).submitBatch(first as List<*>, second as List<*>, third as List<*>).await()
            }

            4 -> {
                // The awaited result is discarded, so callers learn only whether the submission
                // completed or threw.
                ControlRunner.submitAsync(
                    target as ControlRunner,
                    first as ExecutionPolicy,
                    second as Map<*, *>,
                    third as CaptureOptions
                ).await()
                return Unit
            }

            else -> {
                // Reached for kind 5 and for any kind not matched above; both failure paths return
                // OpenedCamera(null, null), so callers detect failure by checking for nulls.
                val cameraId = second as String
                val cameraOpener = first as CameraOpener
                val config = third as OpenConfig
                val camera = cameraOpener.open(cameraId, config, TaggedDelegate(8)).camera
                if (camera == null) {
                    Log.e("CXCP", "Failed to open " + CameraIdFormatter.format(cameraId) + "!")
                    return OpenedCamera(null, null)
                }
                // Suspends until the camera's state flow emits a value the predicate accepts; only
                // a CameraOpened state counts as success, and any other accepted state is logged
                // as a failure.
                val state = FlowKt.first(camera.state, FirstPredicate(2, null, 5))
                return if (state is CameraOpened) {
                    Log.i("CXCP", CameraIdFormatter.format(cameraId) + " opened successfully.")
                    OpenedCamera(state.device, camera)
                } else {
                    Log.e("CXCP", "Failed to open " + CameraIdFormatter.format(cameraId) + "!")
                    OpenedCamera(null, null)
                }
            }
        }
    }
}
