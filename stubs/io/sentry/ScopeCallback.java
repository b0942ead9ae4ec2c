// Stand-in for the crash-report SDK's scope configuration callback (io.sentry.ScopeCallback).
package io.sentry;

public interface ScopeCallback {
    void run(IScope scope);
}
