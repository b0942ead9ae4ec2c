// Stand-in for camera-pipe's session state callbacks holder: the listeners a session's state reaches.
package session;

import flow.StateFlowImpl;

public class SessionCallbacks {
    public StateFlowImpl listeners;
}
