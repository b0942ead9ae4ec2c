// Stand-in for the completion handler that logs how a surface setup ended.
package usecase;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SurfaceResult implements Function1<Throwable, Unit> {
    public static final SurfaceResult INSTANCE = new SurfaceResult();

    @Override
    public Unit invoke(Throwable cause) {
        if (cause != null) {
            Log.w("CXCP", "Surface setup failed", cause);
        } else {
            Log.d("CXCP", "Surface setup finished");
        }
        return Unit.INSTANCE;
    }
}
