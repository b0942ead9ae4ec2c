// Stand-in for androidx.datastore.core's DataStore: l() is its data flow, n(transform) its updateData.
package w1

interface g_2 {
    fun l(): d8.g_2

    suspend fun n(function: Function2<*, *, *>): Any?
}
