package app.camera.task

import kotlinx.coroutines.sync.Mutex

/** Suspend steps that OpenSuspendLambda starts on a mutex. */
object MutexActions {
    @JvmField
    val acquire: suspend Mutex.() -> Unit = { lock() }
}
