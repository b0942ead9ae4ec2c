// Stand-in for the HTTP client's task queue (okhttp's concurrency layer): named tasks run in order on the executor it is given.
package n8;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class c_2 {
    public final Executor a;

    public c_2(Executor a) {
        this.a = a;
    }

    public static void b(c_2 queue, String name, Function0 block) {
        queue.a.execute(() -> {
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
