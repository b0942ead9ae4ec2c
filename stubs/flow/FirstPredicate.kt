// Stand-in for the predicate lambda that kotlinx.coroutines.flow's first(predicate) is given: kind 5 waits for the first state that is set.
package flow

import kotlin.coroutines.Continuation

class FirstPredicate(val arity: Int, val completion: Continuation<*>?, val kind: Int) {
    fun test(value: Any?): Boolean = value != null
}
