// Stand-in for the crash-report SDK's gesture listener (io.sentry.android.core.internal.gestures.SentryGestureListener): the transaction a user gesture started.
package io.sentry.android.core.internal.gestures;

import io.sentry.IScope;
import io.sentry.ITransaction;

public final class SentryGestureListener {
    public ITransaction activeTransaction;

    public static void applyScope(SentryGestureListener listener, IScope scope) {
        scope.setTransaction(listener.activeTransaction);
    }

    // Binds the gesture's transaction unless the scope already has one.
    public static void bindTransaction(IScope scope, ITransaction transaction, SentryGestureListener listener) {
        if (scope.getTransaction() == null) {
            scope.setTransaction(transaction);
        }
    }

    // current is the scope's transaction; an empty scope gets the gesture's active one.
    public static void bindActiveTransaction(IScope scope, ITransaction current, SentryGestureListener listener) {
        if (current == null) {
            scope.setTransaction(listener.activeTransaction);
        }
    }
}
