package app.camera.task;

import kotlin.jvm.functions.Function1;

/** Pruning processing queue: e is the incoming channel, f the pending items, a the callback that prunes them. */
public final class w_2 {
    public final Function1 a;
    public final coroutines.Channel e;
    public final kotlin.collections.ArrayDeque f = new kotlin.collections.ArrayDeque();

    public w_2(Function1 a, coroutines.Channel e) {
        this.a = a;
        this.e = e;
    }
}
