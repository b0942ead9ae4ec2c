// Stand-in for the camera library's default surface processor: a is its renderer; b() runs a task unless it is released.
package u0;

import java.util.concurrent.Executor;

public class c_2 {
    public final d_2 a = new d_2();
    public boolean released;

    public void b(Runnable task, Executor executor) {
        if (!released) {
            executor.execute(task);
        }
    }
}
