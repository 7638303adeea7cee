package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope of the app-lifecycle trackers: lives as long as the process, on the main thread. */
object LifecycleScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
