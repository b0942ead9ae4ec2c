// Stand-in for a releasable camera session: release(close) marks it released and closes its session when asked.
package processing;

import usecase.Session;

public final class ReleasableSession {
    public final Session session;
    public boolean released;

    public ReleasableSession(Session session) {
        this.session = session;
    }

    public void release(boolean close) {
        released = true;
        if (close) {
            session.close();
        }
    }
}
