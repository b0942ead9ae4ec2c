// Stand-in for the backend of a locked store; the app's code calls no member of it.
package store;

public interface StoreBackend {
}
