// Stand-in for the flow library's cold stream (kotlinx.coroutines.flow.Flow).
package flow

interface Flow<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
