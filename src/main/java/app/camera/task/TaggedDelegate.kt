/*
 * Implements several unrelated callback interfaces in one class, with the kind chosen at
 * construction deciding which interface is meaningful and what type target must hold. Most
 * overrides cast target to the type they need and forward to it, so calling a method that does not
 * match the stored target fails with a ClassCastException. Besides the one-argument constructor,
 * only onFailure, onSuccess, construct, equals, hashCode and toString branch on kind; the rest
 * ignore it. resolveByPriority recurses over feature groups against a CameraInfoInternal target,
 * and the companion object holds stateless helpers.
 */
package app.camera.task

import android.graphics.Rect
import android.media.Image
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.MenuItem
import android.widget.TextView
import androidx.profileinstaller.ProfileInstallReceiver
import api.ApiRequest
import binder.ParcelWriter
import camera.ClosableImage
import camera.ClosableResource
import camera.CameraRuntime
import camera.ImageAnalysis
import camera.ImageCapture
import camera.InitState
import camera.PlaneProxy
import camera.Preview
import camera.ResolutionInfo
import camera.SessionRequest
import camera.SurfaceHandle
import camera.UseCase
import camerainternal.CameraInfoInternal
import channel.ChannelResult
import client.ServiceClient
import client.ServiceProxy
import config.ConfigException
import dart.DartMessenger
import edittext.EditTextHelper
import events.EventCallback
import feature.Feature
import featuretype.FeatureType
import featuretype.StabilizationFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flowinternal.SafeCollector
import futures.FutureCallback
import futures.ImmediateFuture
import group.FeatureGroup
import group.UseCaseType
import flow.StateFlowImpl
import json.JsonIOException
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuItemImpl
import menu.MenuTask
import messenger.BinaryMessageHandler
import messenger.BinaryMessenger
import messenger.BinaryReply
import messenger.TaskQueueOptions
import observers.Registration
import profiles.InstallDiagnostics
import provider.CameraProvider
import provider.ProviderResolver
import provider.ProviderTask
import registry.ListenerRegistry
import remote.RemoteCall
import resolution.FeatureConflict
import resolution.FeatureResolution
import resolution.ResolvedFeatures
import resolution.UnsupportedFeatures
import stabilize.StabilizationMode
import support.InstanceFactory
import support.TaskQueue
import tasks.ResultSource
import textview.TextViewHelper
import util.CameraLog
import util.Checks
import util.FeatureGroupValidator
import util.FutureAdapter
import util.MainThread
import util.UseCaseTypes
import widget.EditTextField
import widget.MenuItemHoverListener
import work.CompletionTask
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.EnumSet
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * Multi-purpose callback: [kind] selects which behaviour a shared method runs,
 * and [target] holds the object that behaviour works on.
 */
class TaggedDelegate(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : FutureCallback<Void>,
    io.flutter.view.TextureRegistry.SurfaceProducer.Callback,
    Flow<Any?>,
    PlaneProxy,
    InstallDiagnostics,
    InstanceFactory,
    RemoteCall,
    BinaryMessenger,
    MenuItemHoverListener,
    EventCallback {

    /**
     * Kind 7 is access-ordered: get moves an entry to the end, so iteration starts at the least
     * recently used entry. Kind 25 keeps target null; unlisted kinds get a StateFlowImpl.
     */
    constructor(kind: Int) : this(kind, null) {
        // The primary constructor has already stored null, so this reassignment is what gives each
        // kind its target; kind 20 wraps a lazy value whose initializer receives this instance.
        target = when (kind) {
            7 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            20 -> lazy(unnamed.LazyInitializer(this))
            25 -> null
            else -> StateFlowImpl()
        }
    }

    /**
     * Kind 14 wraps a ResolutionInfo, and equals, hashCode and toString then delegate to it.
     */
    constructor(size: Size, cropRect: Rect, rotationDegrees: Int) :
        this(14, ResolutionInfo(size, cropRect, rotationDegrees))

    constructor(view: TextView) : this(9, TextViewHelper(view))

    constructor(field: EditTextField) : this(8, EditTextHelper(field))

    /**
     * Kind 10 stores the suspend block that collect runs, so the block executes afresh on every
     * collect call.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(10, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The caller's collector is wrapped together with the current coroutine context before the
        // stored block sees it.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            // Runs in finally so the wrapper is released even when the block throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * These three plane accessors do not check kind; they require target to be an Image.Plane and
     * read its properties directly.
     */
    override fun buffer(): ByteBuffer = (target as Image.Plane).buffer

    override fun rowStride(): Int = (target as Image.Plane).rowStride

    override fun pixelStride(): Int = (target as Image.Plane).pixelStride

    /**
     * The shorter overloads pass null for the missing reply callback or task queue, so all
     * messaging goes through the DartMessenger held in target.
     */
    override fun send(channel: String, buffer: ByteBuffer?) {
        (target as DartMessenger).send(channel, buffer, null)
    }

    override fun send(channel: String, buffer: ByteBuffer?, callback: BinaryReply?) {
        (target as DartMessenger).send(channel, buffer, callback)
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessageHandler?) {
        (target as DartMessenger).setMessageHandler(channel, handler, null)
    }

    override fun makeBackgroundTaskQueue(options: TaskQueueOptions): TaskQueue =
        (target as DartMessenger).makeBackgroundTaskQueue(options)

    override fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: TaskQueue?) {
        (target as DartMessenger).setMessageHandler(channel, handler, taskQueue)
    }

    override fun accept(client: Any?, resultSource: Any?) {
        val serviceClient = client as ServiceClient
        val source = resultSource as ResultSource
        val service = serviceClient.getService() as ServiceProxy
        val request = target as ApiRequest

        // The interface token is written before the request so the receiving side can check the
        // descriptor before reading the payload; the transaction code is 1.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        ParcelWriter.writeParcelable(parcel, request)
        try {
            // One-way call, no reply parcel.
            service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            // Recycled in finally so the parcel goes back to the pool even if transact throws.
            parcel.recycle()
        }
        // The result is set to null straight after the one-way send, so completion means only that
        // the call was dispatched, not that the remote side handled it.
        source.setResult(null)
    }

    override fun onSurfaceCleanup() {
        // Releases the surface before completing releaseCompleter with null, so anything waiting
        // on the completer sees the surface already released.
        with(target as SurfaceHandle) {
            release()
            releaseCompleter.set(null)
        }
    }

    override fun onSurfaceAvailable() {
    }

    /**
     * Only callbacks posted with this menu as token are dropped; onItemHoverEnter posts its
     * delayed task with the menu as that token.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = target as CascadingMenuPopup
        // Clears every pending hover callback, since a null token matches all, before scheduling a
        // new one, so a task from an earlier hover enter cannot fire after this one.
        popup.subMenuHoverHandler.removeCallbacksAndMessages(null)
        val list = popup.showingMenus
        val size = list.size
        // Linear search for menu among the showing menus by identity; i ends as -1 when it is
        // absent. Example: with three showing menus and menu at index 1, the loop stops with i =
        // 1.
        var i = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            } else if (menu === list[i].menu) {
                break
            } else {
                i++
            }
        }
        // A menu that is not showing gets no delayed task.
        if (i == -1) {
            return
        }
        // The entry after the hovered menu is passed to the task; for the last showing menu it is
        // null.
        val next = i + 1
        val nextInfo = if (next < list.size) list[next] else null
        // Posted 200 ms after now on the uptime clock with menu as token, so a hover exit on the
        // same menu within that window cancels it.
        popup.subMenuHoverHandler.postAtTime(
            MenuTask(
                0,
                this,
                nextInfo,
                item,
                menu
            ),
            menu,
            SystemClock.uptimeMillis() + 200
        )
    }

    override fun onResultReceived(code: Int, data: Any?) {
        // Unknown codes map to an empty message but are still logged and forwarded to the
        // receiver.
        val message: String = when (code) {
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            7 -> "RESULT_IO_EXCEPTION"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are the failure results and log at error level with data as the
        // Throwable; every other code logs at debug level.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (data as Throwable?))
        } else {
            Log.d("ProfileInstaller", message)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onFailure(throwable: Throwable) {
        // Kind 1 tears the provider down: release task on the main thread, runtime shutdown,
        // cleared provider state, then reconfiguration with nulls. Kinds 12 and 13 close their
        // resource, and other kinds ignore the failure.
        when (kind) {
            1 -> {
                val provider = target as CameraProvider
                val releaseTask = ProviderTask(0, provider)
                // Run the task on the main thread and wait for it.
                if (MainThread.isCurrent()) {
                    releaseTask.run()
                } else {
                    // Off the main thread the task is posted wrapped with the latch, and this
                    // thread blocks until the latch opens or 30000 ms pass.
                    val latch = CountDownLatch(1)
                    // checkState fails when post returns false, which Handler does when the main
                    // looper is quitting.
                    Checks.checkState(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(camera.CameraRunnable(11, releaseTask, latch))
                    )
                    try {
                        // A timeout throws instead of continuing, so the shutdown below never runs
                        // while the release task may still be pending.
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e: InterruptedException) {
                        throw NoWhenBranchMatchedException(e)
                    }
                }

                val shutdownFuture = if (provider.cameraX != null) {
                    provider.cameraX!!.cameraRegistry.entries.removeAll(TaggedLambda(7, provider))
                    val cameraX = provider.cameraX!!
                    // The init state is read and changed under cameraX.lock, and callbacks posted
                    // with the retry token are dropped first so none of them runs during the state
                    // change.
                    synchronized(cameraX.lock) {
                        cameraX.handler.removeCallbacksAndMessages("retry_token")
                        // Branches on the ordinal: 0 marks shutdown and returns a completed
                        // future, 1 throws because initialization is running, 2 and 3 cancel the
                        // pending init and start a new shutdown future, and any higher ordinal
                        // returns the stored shutdown future.
                        val ordinal = cameraX.initState.ordinal
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (ordinal == 2 || ordinal == 3) {
                                cameraX.initState = InitState.SHUTDOWN
                                CameraRuntime.cancel(cameraX.pendingInit)
                                cameraX.shutdownFuture = FutureAdapter.getFuture(ProviderResolver(8, cameraX))
                            }
                            cameraX.shutdownFuture
                        } else {
                            cameraX.initState = InitState.SHUTDOWN
                            ImmediateFuture.NULL_FUTURE
                        }
                    }
                } else {
                    ImmediateFuture.NULL_FUTURE
                }

                // The provider's fields are cleared under its own lock, taken only after the
                // cameraX lock is released, and the shutdown future from above is stored on the
                // provider.
                synchronized(provider.lock) {
                    provider.configProvider = null
                    provider.shutdownFuture = shutdownFuture
                    provider.boundCameras.clear()
                    provider.cameraInfoCache.clear()
                }
                provider.configure(null, null)
            }
            12 -> (target as ClosableImage).close()
            13 -> (target as ClosableResource).close()
            else -> {
            }
        }
    }

    override fun onSuccess(result: Void?) {
        // Kinds 1, 12 and 13 act only on failure; every other kind expects target to be a
        // CompletionTask and runs it on success.
        when (kind) {
            1, 12, 13 -> {
            }
            else -> (target as CompletionTask).run()
        }
    }

    override fun construct(): Any {
        // Kind 21 instantiates through a stored no-argument Constructor; any other kind treats
        // target as a reflected EnumSet type and returns an empty set of its element class.
        return when (kind) {
            21 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (instantiationException: InstantiationException) {
                    throw RuntimeException("Failed to invoke $constructor with no args", instantiationException)
                } catch (invocationException: InvocationTargetException) {
                    // The InvocationTargetException is unwrapped so the exception thrown by the
                    // constructor itself becomes the cause.
                    throw RuntimeException(
                        "Failed to invoke $constructor with no args",
                        invocationException.targetException
                    )
                } catch (e: IllegalAccessException) {
                    throw AssertionError(e)
                }
            }
            else -> {
                val type = target as Type
                // A raw EnumSet type has no type argument naming the element class, so it is
                // rejected. Example: EnumSet<TimeUnit> yields an empty set of TimeUnit, while a
                // type variable argument reaches the else branch below.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: $type")
                }
                val typeArgument = type.actualTypeArguments[0]
                if (typeArgument is Class<*>) {
                    // The element type is erased at runtime, so any enum class works for the cast.
                    @Suppress("UNCHECKED_CAST")
                    EnumSet.noneOf(typeArgument as Class<TimeUnit>)
                } else {
                    throw JsonIOException("Invalid EnumSet type: $type")
                }
            }
        }
    }

    /**
     * Tries each group of [groups] from [index] on, first with and then without it,
     * and returns the first combination with [selected] that the camera supports.
     */
    fun resolveByPriority(
        request: SessionRequest,
        groups: ArrayList<List<Feature>>,
        index: Int,
        selected: List<Feature>
    ): FeatureResolution {
        // Base case: every group has been decided, so the chosen groups are combined with the
        // request's required features and checked as one set.
        if (index >= groups.size) {
            val features = request.requiredFeatures + selected
            CameraLog.d(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = $features, useCases = ${request.useCases}"
            )
            // Each feature type may appear only once.
            for (type in features.map { it.featureType() }.distinct()) {
                // Example: two features of the same type in the combined list give sameType a size
                // of 2 and make the combination unsupported.
                val sameType = features.filter { it.featureType() == type }
                if (sameType.size > 1) {
                    return UnsupportedFeatures
                }
            }

            // target must be the CameraInfoInternal used for all support checks; per-feature
            // checks run before group validation so an unsupported feature is logged on its own.
            val cameraInfo = target as CameraInfoInternal
            val group = FeatureGroup(features)
            for (feature in features) {
                if (!feature.isSupported(request, cameraInfo)) {
                    CameraLog.d("CameraInfoInternal", "$feature is not supported.")
                    return UnsupportedFeatures
                }
            }
            try {
                FeatureGroupValidator.validate(cameraInfo, request, group)
            } catch (e: Exception) {
                // Only IllegalArgumentException and ConfigException mark the group unsupported;
                // any other exception propagates to the caller.
                if (e !is IllegalArgumentException && e !is ConfigException) {
                    throw e
                }
                val tag = CameraLog.truncateTag("CameraInfoInternal")
                if (CameraLog.isLoggable(Log.DEBUG, tag)) {
                    Log.d(tag, "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                }
                return UnsupportedFeatures
            }
            return ResolvedFeatures(FeatureGroup(features))
        }
        val next = index + 1
        // The group at index is prepended to selected before recursing, so higher-priority groups
        // are tried first and kept when they fit. Example: with groups A and B the order tried is
        // B+A, A, B, then none; the first supported combination wins.
        val withGroup = resolveByPriority(request, groups, next, groups[index] + selected)
        if (withGroup is ResolvedFeatures) {
            return withGroup
        }
        // If every combination fails, the result for the last one tried, with nothing selected, is
        // returned.
        return resolveByPriority(request, groups, next, selected)
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Kind 14 compares ResolutionInfo values, unwrapping another TaggedDelegate's target
            // so two wrappers with equal info are equal; other kinds use identity.
            14 -> (target as ResolutionInfo).equals(if (other is TaggedDelegate) other.target else other)
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // Matches equals for kind 14 by hashing the wrapped info, so equal wrappers share a
            // hash code.
            14 -> (target as ResolutionInfo).hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            14 -> (target as ResolutionInfo).toString()
            else -> super.toString()
        }
    }

    fun removeUnlessRetained(registration: Registration) {
        // Retained registrations stay in the registry; others are removed while holding the
        // listeners collection's monitor, so the removal does not interleave with other code
        // synchronizing on that collection.
        if (!registration.retained) {
            val registry = target as ListenerRegistry
            synchronized(registry.listeners) {
                registry.listeners.remove(registration)
            }
            return
        }
    }

    fun onPermissionResult(errorCode: String?) {
        // Replies once through the ChannelResult in target: null means granted and succeeds with
        // true, a denial succeeds with false, a pending request becomes an error, and any other
        // code becomes a generic error.
        val result = target as ChannelResult
        if (errorCode == null) {
            result.success(true)
            return
        }
        if (errorCode == "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED") {
            result.success(false)
            return
        }
        if (errorCode == "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING") {
            result.error(
                "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                "Another request is ongoing and multiple requests cannot be handled at once.",
                null
            )
            return
        }
        result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null)
    }

    private fun ignoreError(e: Throwable?) {
    }

    companion object {
        /**
         * Returns a conflict naming the use cases [feature] needs when none of them
         * is in [useCases], or null when the feature can be used.
         */
        @JvmStatic
        fun describeFeatureConflict(
            feature: Feature,
            useCases: List<UseCase>
        ): FeatureConflict? {
            // Each flag is computed once over all use cases, so the per-type checks below are
            // plain lookups.
            val hasImageCapture = useCases.any { it is ImageCapture }
            val hasPreviewOrVideo = useCases.any { it is Preview || UseCaseTypes.isVideoCapture(it) }
            val hasStreamingUseCase = useCases.any {
                it is Preview || it is ImageAnalysis || UseCaseTypes.isVideoCapture(it)
            }
            val hasVideoCapture = useCases.any { UseCaseTypes.isVideoCapture(it) }

            val requiredUseCases: String? = when (feature.featureType()) {
                FeatureType.IMAGE_FORMAT ->
                    if (hasImageCapture) null else UseCaseType.IMAGE_CAPTURE.toString()
                FeatureType.DYNAMIC_RANGE ->
                    if (hasPreviewOrVideo) null
                    else "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE}"
                FeatureType.FPS_RANGE ->
                    if (hasStreamingUseCase) null
                    else "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE} or ${UseCaseType.IMAGE_ANALYSIS}"
                // Stabilization depends on mode: PREVIEW needs any streaming use case, ON needs
                // video capture, and other modes never conflict. Example: ON with only Preview and
                // ImageCapture returns a conflict naming VIDEO_CAPTURE.
                FeatureType.VIDEO_STABILIZATION -> when ((feature as StabilizationFeature).mode) {
                    StabilizationMode.PREVIEW ->
                        if (hasStreamingUseCase) null
                        else "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE} or ${UseCaseType.IMAGE_ANALYSIS}"
                    StabilizationMode.ON ->
                        if (hasVideoCapture) null else UseCaseType.VIDEO_CAPTURE.toString()
                    else -> null
                }
                FeatureType.RECORDING_QUALITY ->
                    if (hasVideoCapture) null else UseCaseType.VIDEO_CAPTURE.toString()
            }
            if (requiredUseCases != null) {
                return FeatureConflict(requiredUseCases, feature)
            }
            return null
        }

        /** True for the dial pad keys 0-9, '#' and '*'. */
        @JvmStatic
        fun isDtmfKey(code: Int): Boolean {
            // Example: '7' is code 55, inside 48..57, so it passes.
            return code in 48..57 || code == 35 || code == 42
        }
    }

}
