package app.lambdas;

import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import p.o0_2;

import y.s0_2;
import y.u0_2;
import y.v0_2;

/**
 * Each kind gives target and payload a fixed pair of types, cast in invoke, so a pair that does
 * not match its kind throws ClassCastException when invoked.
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
            androidx.camera.core.Camera lifecycle = (androidx.camera.core.Camera) this.payload;
            CameraStateCallback observer = owner.cameraStateCallback;
            if (observer != null) {
                Integer value = (Integer) lifecycle.getCameraInfo().getTorchState().getValue();
                // A null value from the state holder is reported to the observer as 0.
                int ec = value != null ? value.intValue() : 0;
                observer.invoke(ec);
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 1) {
            o0_2 opts = (o0_2) this.target;
            List filters = (List) this.payload;
            return camera.CameraFilters.filter(opts.a, filters);
        }
        if (k == 2) {
            s0_2 props = (s0_2) this.target;
            AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) this.payload;
            android.hardware.camera2.CameraCharacteristics.Key ranges = android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
            Intrinsics.checkNotNullExpressionValue(ranges, "CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES");
            android.util.Range[] fpsRange = (android.util.Range[]) props.c(ranges);
            quirk.getClass();
            // With no ranges reported, null is returned, so callers must treat a missing range as
            // no preference.
            if (fpsRange == null || fpsRange.length == 0) {
                return null;
            }
            // Bounds of 1000 and above are divided by 1000; the 30 fps range with the lowest lower bound wins.
            android.util.Range bestRange = null;
            for (android.util.Range range : fpsRange) {
                Integer upper = (Integer) range.getUpper();
                Integer lower = (Integer) range.getLower();
                // Each bound is scaled on its own, so 15000..30000 and 15..30000 both become
                // 15..30, while 15..30 stays as it is.
                if (((Number) range.getUpper()).intValue() >= 1000) {
                    upper = Integer.valueOf(((Number) range.getUpper()).intValue() / 1000);
                }
                if (((Number) range.getLower()).intValue() >= 1000) {
                    lower = Integer.valueOf(((Number) range.getLower()).intValue() / 1000);
                }
                android.util.Range currentRange = new android.util.Range(lower, upper);
                Integer up = (Integer) currentRange.getUpper();
                // Only an upper bound of exactly 30 qualifies. On equal lower bounds the first
                // range found is kept, and if none qualifies the result is null.
                if (up != null && up.intValue() == 30 && (bestRange == null || ((Number) currentRange.getLower()).intValue() < ((Number) bestRange.getLower()).intValue())) {
                    bestRange = currentRange;
                }
            }
            return bestRange;
        }
        if (k == 3) {
            r8.r_2 conn = (r8.r_2) this.target;
            r8.z_2 stream = (r8.z_2) this.payload;
            try {
                // The call can throw IOException without declaring it.
                if (false) {
                    throw (IOException) null;
                }
                conn.a.b(stream);
            } catch (IOException e) {
                u8.e_2 platform = u8.e_2.a;
                u8.e_2.a.j(4, "Http2Connection.Listener failure for " + conn.c, e);
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    stream.c(r8.c_2.PROTOCOL_ERROR, e);
                } catch (IOException ignored) {
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 4) {
            r8.q_2 reader = (r8.q_2) this.target;
            r8.d0_2 settings = (r8.d0_2) this.payload;
            Ref.ObjectRef newPeerSettings = new Ref.ObjectRef();
            r8.r_2 conn = reader.b;
            long delta;
            r8.z_2[] streamsToNotify = null;
            // Locks are taken as conn.w, then conn. The merge, the stream snapshot and the swap of
            // conn.r happen under both, and conn.w.a runs after conn is released but while conn.w
            // is still held.
            synchronized (conn.w) {
                synchronized (conn) {
                    r8.d0_2 previous = conn.r;
                    r8.d0_2 merged = new r8.d0_2();
                    merged.b(previous);
                    merged.b(settings);
                    newPeerSettings.element = merged;
                    // Worked in long, so the int subtraction cannot overflow. For example, 65535
                    // before and 1048576 after gives a delta of 983041.
                    delta = ((long) merged.a()) - previous.a();
                    if (delta != 0 && !conn.b.isEmpty()) {
                        // The copy lets the streams be updated after the locks are released
                        // without touching the live map. It is taken only when the delta is
                        // nonzero and streams exist.
                        Object[] objectArray = conn.b.values().toArray(new r8.z_2[0]);
                        streamsToNotify = (r8.z_2[]) objectArray;
                    }
                    r8.d0_2 peerSettings = (r8.d0_2) newPeerSettings.element;
                    Intrinsics.checkNotNullParameter(peerSettings, "<set-?>");
                    conn.r = peerSettings;
                    // The queued kind-5 task reads the same holder, so it passes on the merged
                    // settings.
                    n8.c_2.b(conn.j, conn.c + " onSettings", new ActionThunk(5, conn, newPeerSettings));
                }
                try {
                    conn.w.a((r8.d0_2) newPeerSettings.element);
                } catch (IOException e) {
                    r8.c_2 errorCode = r8.c_2.PROTOCOL_ERROR;
                    // If applying the settings fails, the connection is closed with PROTOCOL_ERROR
                    // for both codes.
                    conn.a(errorCode, errorCode, e);
                }
            }
            // Each stream is changed under its own monitor and outside the connection locks.
            // Waiters are woken only when the delta is positive.
            if (streamsToNotify != null) {
                for (r8.z_2 stream : streamsToNotify) {
                    synchronized (stream) {
                        stream.e += delta;
                        if (delta > 0) {
                            stream.notifyAll();
                        }
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        }
        if (k == 5) {
            r8.r_2 conn = (r8.r_2) this.target;
            Ref.ObjectRef holder = (Ref.ObjectRef) this.payload;
            conn.a.a(conn, (r8.d0_2) holder.element);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 6) {
            camera.ExtensionsCallback callback = (camera.ExtensionsCallback) this.target;
            y.a_2 extensions = (y.a_2) this.payload;
            callback.invoke(extensions);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 7) {
            CameraManager manager = (CameraManager) this.target;
            y.g0_2 callback = (y.g0_2) this.payload;
            manager.unregisterAvailabilityCallback(callback);
            return kotlin.Unit.INSTANCE;
        }
        if (k == 8) {
            v0_2 manager = (v0_2) this.target;
            u0_2 callback = (u0_2) this.payload;
            manager.c.unregisterAvailabilityCallback(callback);
            return kotlin.Unit.INSTANCE;
        }
        // any other kind
        {
            // Every kind other than 0 to 8, negative ones included, lands here.
            CameraManager manager = (CameraManager) this.target;
            u0_2 callback = (u0_2) this.payload;
            manager.unregisterAvailabilityCallback(callback);
            return kotlin.Unit.INSTANCE;
        }
    }
}
