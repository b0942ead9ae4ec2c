// Stand-in for the crash-report SDK's hint helpers (io.sentry.util.HintUtils): what to do with a hint that is not of the expected type.
package io.sentry.util;

import io.sentry.ILogger;

public final class HintUtils {
    public interface SentryHintFallback {
        void accept(Object hint, Class hintClass);
    }

    public interface SentryNullableConsumer {
        void accept(Object hint);
    }

    public static void logUnexpectedHint(ILogger logger, Object hint, Class hintClass) {
        logger.log(String.format("%s is not %s", hint == null ? "null" : hint.getClass().getCanonicalName(), hintClass.getCanonicalName()));
    }

    public static void acceptNullable(SentryNullableConsumer consumer, Object hint, Class hintClass) {
        consumer.accept(hint);
    }
}
