// Stand-in for kotlinx.coroutines.flow's Flow, as the camera pipe and the preference store use it.
package d8

interface g_2 {
    suspend fun v(collector: h_2)
}
