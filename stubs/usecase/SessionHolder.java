// Stand-in for the camera pipe's holder of the current capture session, if any.
package usecase;

public final class SessionHolder {
    public Session session;
}
