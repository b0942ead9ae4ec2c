// Stand-in for the crash-report SDK's performance transaction (io.sentry.ITransaction).
package io.sentry;

public interface ITransaction {
}
