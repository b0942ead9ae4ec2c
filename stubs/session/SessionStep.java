// Stand-in for camera-pipe's session step: the work a (re)launched session coroutine runs.
package session;

public class SessionStep {
    public final Runnable body;

    public SessionStep(Runnable body) {
        this.body = body;
    }

    public void run() {
        body.run();
    }
}
