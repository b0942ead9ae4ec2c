// Stand-in for the HTTP client's task queue (okhttp's concurrency layer): named tasks run in order on the executor it is given.
package okhttp.concurrent;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class TaskQueue {
    public final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public static void execute(TaskQueue queue, String name, Function0 block) {
        queue.executor.execute(() -> {
            Thread thread = Thread.currentThread();
            String previous = thread.getName();
            thread.setName(name);
            try {
                block.invoke();
            } finally {
                thread.setName(previous);
            }
        });
    }
}
