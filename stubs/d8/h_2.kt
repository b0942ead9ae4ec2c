// Stand-in for kotlinx.coroutines.flow's FlowCollector.
package d8

fun interface h_2 {
    suspend fun emit(value: Any?)
}
