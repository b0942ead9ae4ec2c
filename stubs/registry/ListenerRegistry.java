// Stand-in for a listener registry (registry): its registrations, guarded by the list itself.
package registry;

import java.util.ArrayList;
import java.util.List;

import observers.Registration;

public class ListenerRegistry {
    public final List<Registration> listeners = new ArrayList<>();
}
