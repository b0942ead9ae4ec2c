// Stand-in for the coroutine library's completable deferred, as a type.
package a8;

public interface o_2 {
}
