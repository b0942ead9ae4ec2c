package app.camera.task;

import kotlin.jvm.functions.Function1;

/** Pruning processing queue: the incoming channel, the pending items and the callback that prunes them. */
public final class PruningProcessingQueue {
    public final Function1 prune;
    public final coroutines.Channel incoming;
    public final kotlin.collections.ArrayDeque pending = new kotlin.collections.ArrayDeque();

    public PruningProcessingQueue(Function1 prune, coroutines.Channel incoming) {
        this.prune = prune;
        this.incoming = incoming;
    }
}
