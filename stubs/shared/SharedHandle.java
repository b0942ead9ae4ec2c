// Stand-in for the shared handle type Dispatcher keeps in a static slot.
package shared;

public class SharedHandle {
}
