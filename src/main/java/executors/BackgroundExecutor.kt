package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The one background thread on which the Unity plug-ins hand their events on, in order.
 */
object BackgroundExecutor {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()
}
