// Stand-in for the crash-report SDK's scope (io.sentry.Scope) and its callback types.
package io.sentry;

/**
 * Keeps only three fields here, whereas Sentry's own Scope also holds user, tags and breadcrumbs.
 */
public final class Scope implements IScope {
    public interface IWithPropagationContext {
        void accept(PropagationContext propagationContext);
    }

    public interface IWithTransaction {
        void accept(ITransaction transaction);
    }

    public ITransaction transaction;
    public String replayId;
    public PropagationContext propagationContext;

    @Override
    public ITransaction getTransaction() {
        return transaction;
    }

    @Override
    public void setTransaction(ITransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    @Override
    public void setPropagationContext(PropagationContext propagationContext) {
        this.propagationContext = propagationContext;
    }
}
