// Stand-in for the Kotlin null checks under their short names; kotlin.jvm.internal.Intrinsics does the work.
package q7;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
