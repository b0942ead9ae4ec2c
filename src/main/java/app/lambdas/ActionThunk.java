/*
 * Bundles a kind code with two captured objects, target and payload, so one Function0 class can
 * stand for many small actions. invoke() casts both fields to the types its kind expects and runs
 * that action. The actions report a camera's torch state, filter a camera list, pick a 30 fps
 * auto-exposure range, hand a new HTTP/2 stream to the connection listener, apply incoming HTTP/2
 * peer settings and deliver them to the listener, forward extensions info, or unregister a camera
 * availability callback. Kind 4 builds a kind 5 thunk and queues it, and the two share one
 * Ref.ObjectRef holding the merged settings.
 */
package app.lambdas;

import android.hardware.camera2.CameraManager;
import android.util.Log;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import integration.CameraSelectionOptions;

import okhttp.concurrent.TaskQueue;
import okhttp.http2.ErrorCode;
import okhttp.http2.Http2Connection;
import okhttp.http2.Http2Stream;
import okhttp.http2.Settings;
import okhttp.platform.Platform;

import pipe.CameraProperties;
import pipe.CameraAvailabilityCallback;
import pipe.CameraManagerHolder;

/**
 * Each instance is fixed to one kind. Values 0 to 8 have their own branch in invoke(), and any
 * other value takes the final branch. target and payload must match the types that branch casts
 * them to, or the cast fails when invoke() runs.
 */
public final class ActionThunk implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;
    public ActionThunk(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final Object invoke() {
        int k = this.kind;
        if (k == 0) {
            CameraScanner owner = (CameraScanner) this.target;
            androidx.camera.core.Camera camera = (androidx.camera.core.Camera) this.payload;
            CameraStateCallback observer = owner.cameraStateCallback;
            if (observer != null) {
                // The torch LiveData may hold no value yet, and that case is reported as 0.
                // Nothing is reported when the owner has no callback set.
                Integer value = (Integer) camera.getCameraInfo().getTorchState().getValue();
                int torchState = value != null ? value.intValue() : 0;
                observer.invoke(torchState);
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 1) {
            CameraSelectionOptions opts = (CameraSelectionOptions) this.target;
            List filters = (List) this.payload;
            return camera.CameraFilters.filter(opts.cameras, filters);
        }
        if (k == 2) {
            CameraProperties props = (CameraProperties) this.target;
            AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) this.payload;
            android.hardware.camera2.CameraCharacteristics.Key ranges = android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
            Intrinsics.checkNotNullExpressionValue(ranges, "CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES");
            android.util.Range[] fpsRange = (android.util.Range[]) props.get(ranges);
            java.util.Objects.requireNonNull(quirk);
            // A missing or empty array of advertised ranges yields null rather than a range.
            if (fpsRange == null || fpsRange.length == 0) {
                return null;
            }
            // Bounds of 1000 and above are divided by 1000; the 30 fps range with the lowest lower bound wins.
            android.util.Range bestRange = null;
            // Example: ranges [15000, 30000], [24, 30] and [30, 60] become [15, 30], [24, 30] and
            // [30, 60]. The last is skipped because its upper bound is not 30, and [15, 30] beats
            // [24, 30] since 15 < 24. If no scaled range has an upper bound of 30, the result is
            // null.
            for (android.util.Range range : fpsRange) {
                Integer upper = (Integer) range.getUpper();
                Integer lower = (Integer) range.getLower();
                // Each bound is scaled on its own, so a mixed range such as [15, 30000] becomes
                // [15, 30].
                if (((Number) range.getUpper()).intValue() >= 1000) {
                    upper = Integer.valueOf(((Number) range.getUpper()).intValue() / 1000);
                }
                if (((Number) range.getLower()).intValue() >= 1000) {
                    lower = Integer.valueOf(((Number) range.getLower()).intValue() / 1000);
                }
                android.util.Range currentRange = new android.util.Range(lower, upper);
                Integer up = (Integer) currentRange.getUpper();
                // The strict comparison keeps the earliest of several ranges that share the lowest
                // lower bound.
                if (up != null && up.intValue() == 30 && (bestRange == null || ((Number) currentRange.getLower()).intValue() < ((Number) bestRange.getLower()).intValue())) {
                    bestRange = currentRange;
                }
            }
            return bestRange;
        }
        if (k == 3) {
            Http2Connection conn = (Http2Connection) this.target;
            Http2Stream stream = (Http2Stream) this.payload;
            try {
                // An IOException from the listener does not propagate. The failure is logged at
                // INFO and the stream is closed with PROTOCOL_ERROR, and an IOException from that
                // close is dropped.
                conn.listener.onStream(stream);
            } catch (IOException e) {
                Platform.platform.log(Log.INFO, "Http2Connection.Listener failure for " + conn.connectionName, e);
                try {
                    stream.close(ErrorCode.PROTOCOL_ERROR, e);
                } catch (IOException ignored) {
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 4) {
            Http2Connection.ReaderRunnable reader = (Http2Connection.ReaderRunnable) this.target;
            Settings settings = (Settings) this.payload;
            // The ObjectRef is handed to the kind 5 thunk queued below, so the listener later
            // reads the same merged Settings object that is stored as conn.peerSettings.
            Ref.ObjectRef newPeerSettings = new Ref.ObjectRef();
            Http2Connection conn = reader.connection;
            long delta;
            Http2Stream[] streamsToNotify = null;
            // Locks are taken as conn.writer, then conn. The merge, the stream snapshot and the swap of
            // conn.peerSettings happen under both, and conn.writer.applyAndAckSettings runs after conn
            // is released but while conn.writer is still held.
            synchronized (conn.writer) {
                synchronized (conn) {
                    Settings previous = conn.peerSettings;
                    Settings merged = new Settings();
                    // merged begins as a copy of previous, and the incoming settings are merged
                    // over it rather than replacing previous outright.
                    merged.merge(previous);
                    merged.merge(settings);
                    newPeerSettings.element = merged;
                    // The difference is computed in long, so subtracting two int window sizes
                    // cannot overflow. For example, a change from 65535 to 1048576 gives a delta
                    // of 983041, which is later added to each stream's writeBytesMaximum. A shrink
                    // gives a negative delta.
                    delta = ((long) merged.getInitialWindowSize()) - previous.getInitialWindowSize();
                    if (delta != 0 && !conn.streams.isEmpty()) {
                        // The streams are copied to an array while conn is locked, so the updates
                        // made after the locks are released walk a fixed snapshot instead of the
                        // live map.
                        streamsToNotify = conn.streams.values().toArray(new Http2Stream[0]);
                    }
                    Settings peerSettings = (Settings) newPeerSettings.element;
                    Intrinsics.checkNotNullParameter(peerSettings, "<set-?>");
                    conn.peerSettings = peerSettings;
                    // The listener is not called here under the locks. It runs later on
                    // conn.settingsListenerQueue through a kind 5 thunk.
                    TaskQueue.execute(conn.settingsListenerQueue, conn.connectionName + " onSettings", new ActionThunk(5, conn, newPeerSettings));
                }
                try {
                    conn.writer.applyAndAckSettings((Settings) newPeerSettings.element);
                } catch (IOException e) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    // A failed write of the settings acknowledgement closes the whole connection,
                    // with PROTOCOL_ERROR as both error codes.
                    conn.close(errorCode, errorCode, e);
                }
            }
            // Window updates run with neither connection lock held, locking each stream in turn.
            // notifyAll is called only when the window grew, which wakes threads waiting on that
            // stream's monitor.
            if (streamsToNotify != null) {
                for (Http2Stream stream : streamsToNotify) {
                    synchronized (stream) {
                        stream.writeBytesMaximum += delta;
                        if (delta > 0) {
                            stream.notifyAll();
                        }
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 5) {
            Http2Connection conn = (Http2Connection) this.target;
            Ref.ObjectRef holder = (Ref.ObjectRef) this.payload;
            // Receives the merged settings that kind 4 stored in the shared holder.
            conn.listener.onSettings(conn, (Settings) holder.element);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 6) {
            camera.ExtensionsCallback callback = (camera.ExtensionsCallback) this.target;
            pipe.CameraExtensionsInfo extensions = (pipe.CameraExtensionsInfo) this.payload;
            callback.invoke(extensions);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 7) {
            // Kinds 7, 8 and any other kind all unregister an availability callback. They differ
            // only in the callback type and in where the CameraManager comes from, and kind 8
            // reaches it through the holder.
            CameraManager manager = (CameraManager) this.target;
            pipe.PresenceAvailabilityCallback callback = (pipe.PresenceAvailabilityCallback) this.payload;
            manager.unregisterAvailabilityCallback(callback);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 8) {
            CameraManagerHolder manager = (CameraManagerHolder) this.target;
            CameraAvailabilityCallback callback = (CameraAvailabilityCallback) this.payload;
            manager.cameraManager.unregisterAvailabilityCallback(callback);
            return kotlin.Unit.INSTANCE;
        }
        // any other kind
        {
            CameraManager manager = (CameraManager) this.target;
            CameraAvailabilityCallback callback = (CameraAvailabilityCallback) this.payload;
            manager.unregisterAvailabilityCallback(callback);
            return kotlin.Unit.INSTANCE;
        }
    }
}
