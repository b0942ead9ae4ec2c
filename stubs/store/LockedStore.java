// Stand-in for a store type kept behind a lock; the app's code calls no member of it.
package store;

public interface LockedStore {
}
