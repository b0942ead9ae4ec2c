// Stand-in for the coroutine library's completable deferred, as a type.
package coroutines;

public interface CompletableDeferred {
}
