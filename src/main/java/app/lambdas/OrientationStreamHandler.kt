/*
 * Streams screen orientation to a Flutter event channel whenever display events report a change.
 * Display add, remove and change callbacks run checkOrientation, which reports the raw rotation to
 * an optional callback, maps it to a ScreenOrientation and posts it to the stored sink only when
 * it differs from the last value. onListen and onCancel attach and detach the sink, and
 * stopListening tears down the listeners, the queued check and the callback.
 */
package app.lambdas

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import io.flutter.plugin.common.EventChannel
import platform.ScreenOrientation

class OrientationStreamHandler(val activity: Activity) : EventChannel.StreamHandler {
    var eventSink: EventChannel.EventSinkImplementation? = null
    var currentOrientation: ScreenOrientation? = null
    var rotationCallback: RotationCallback? = null
    var orientationListener: RotationListener? = null
    
    // Handler backed by the main looper.
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so stopListening can remove it from the main handler queue.
     */
    val pendingCheck = Runnable { checkOrientation() }
    
    var lastRotation = -1

    /**
     * The display id is ignored, so events from any display cause a fresh read of this activity's
     * display.
     */
    val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            checkOrientation()
        }

        override fun onDisplayRemoved(displayId: Int) {
            checkOrientation()
        }

        override fun onDisplayChanged(displayId: Int) {
            checkOrientation()
        }
    }
    
    /**
     * Cancel orientation events
     * @param arguments Cancel args
     */
    override fun onCancel(arguments: Any?) {
        // Queued updates read eventSink only when they run, so clearing it here also drops updates
        // that are already posted.
        eventSink = null
    }
    
    /**
     * Store the sink for orientation events
     */
    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        // A non-null sink that is not an EventSinkImplementation throws ClassCastException here.
        this.eventSink = eventSink as EventChannel.EventSinkImplementation?
    }
    
    /**
     * Poll and update the orientation
     */
    fun checkOrientation() {
        // The raw rotation reaches the callback on every check, even when the mapped orientation
        // stays the same.
        rotationCallback?.invoke(getDisplay().rotation)
        
        val newOrientation = computeOrientation()
        // Example: three change events at ROTATION_90 post LANDSCAPE_LEFT once. currentOrientation
        // updates even without a sink, so a later listener gets nothing until the orientation
        // changes.
        if (newOrientation != currentOrientation) {
            currentOrientation = newOrientation
            // Deliver the update on the main thread
            mainHandler.post({
                eventSink?.success(newOrientation.value)
            })
        }
    }

    /**
     * Get the current display for both old and new SDKs.
     */
    fun getDisplay(): Display {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // activity.display can be null, so the window manager's default display is used
            // instead.
            activity.display ?: (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        } else {
            @Suppress("DEPRECATION")
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        }
    }   
    
    
    /**
     * Calculate the current orientation
     */
    fun computeOrientation(): ScreenOrientation {
        // Unknown rotation values fall back to PORTRAIT_UP.
        return when (getDisplay().rotation) {
            Surface.ROTATION_0 -> ScreenOrientation.PORTRAIT_UP
            Surface.ROTATION_90 -> ScreenOrientation.LANDSCAPE_LEFT
            Surface.ROTATION_180 -> ScreenOrientation.PORTRAIT_DOWN
            Surface.ROTATION_270 -> ScreenOrientation.LANDSCAPE_RIGHT
            else -> ScreenOrientation.PORTRAIT_UP
        }
    }
    
    /**
     * Stop processing orientation events
     */
    fun stopListening() {
        orientationListener?.disable()
        val dm = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        dm.unregisterDisplayListener(displayListener)
        mainHandler.removeCallbacks(pendingCheck)
        rotationCallback = null
    }
}
