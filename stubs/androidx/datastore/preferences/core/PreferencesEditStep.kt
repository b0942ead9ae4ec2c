// Stand-in for androidx.datastore.preferences' edit step: the transform gets a mutable copy of the preferences, which is frozen and returned.
package androidx.datastore.preferences.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PreferencesEditStep(val transform: Function2<*, *, *>, val completion: Continuation<*>?, val kind: Int) :
    Function2<Any?, Continuation<Any?>, Any?> {

    @Suppress("UNCHECKED_CAST")
    private suspend fun edit(preferences: Any?): Any? {
        val mutable = MutablePreferences((preferences as MutablePreferences).preferencesMap)
        (transform as suspend (Any?) -> Any?).invoke(mutable)
        mutable.frozen = true
        return mutable
    }

    override fun invoke(preferences: Any?, continuation: Continuation<Any?>): Any? {
        val block: suspend (Any?) -> Any? = { edit(it) }
        return block.startCoroutineUninterceptedOrReturn(preferences, continuation)
    }
}
