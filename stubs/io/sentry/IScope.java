// Stand-in for the crash-report SDK's scope (io.sentry.IScope): the transaction, replay id and propagation context that events carry.
package io.sentry;

public interface IScope {
    ITransaction getTransaction();

    void setTransaction(ITransaction transaction);

    void setReplayId(String replayId);

    void setPropagationContext(PropagationContext propagationContext);
}
