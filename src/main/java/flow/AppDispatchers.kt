/*
 * Gathers the coroutine dispatchers the app uses into one object, so scopes choose a thread pool
 * by name.
 */
package flow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {

    val ioContext: CoroutineDispatcher = Dispatchers.IO

    val io: CoroutineDispatcher get() = ioContext

    val main: CoroutineDispatcher get() = Dispatchers.Main

    /** The main thread, without a dispatch when already on it. */
    val mainImmediate: CoroutineDispatcher get() = Dispatchers.Main.immediate

    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Plain main, not immediate, so work launched on it is always dispatched.
     */
    val sourceDispatcher: CoroutineDispatcher = Dispatchers.Main

}
