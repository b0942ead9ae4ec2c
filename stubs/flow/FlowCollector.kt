// Stand-in for the flow library's collector (kotlinx.coroutines.flow.FlowCollector).
package flow

fun interface FlowCollector<in T> {
    suspend fun emit(value: T)
}
