// Stand-in for the continuation a suspending share-file load resumes (a Kotlin coroutine continuation).
package cont;

import kotlin.coroutines.Continuation;

public interface Resumable extends Continuation<Object> {
}
