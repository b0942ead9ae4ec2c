// Stand-in for androidx.datastore.core's DataStore: data is its data flow, updateData(function) its update.
package androidx.datastore.core

interface DataStore {
    val data: kotlinx.coroutines.flow.Flow<Any?>

    suspend fun updateData(function: Function2<*, *, *>): Any?
}
