// Stand-in for androidx.datastore.core's DataStore: l() is its data flow, n(transform) its updateData.
package w1

interface g_2 {
    fun l(): kotlinx.coroutines.flow.Flow<Any?>

    suspend fun n(function: Function2<*, *, *>): Any?
}
