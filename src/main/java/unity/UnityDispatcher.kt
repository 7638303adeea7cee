package unity

import executors.BackgroundExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Where the Unity plug-ins hand their messages on: the one background thread, in order. */
val UnityDispatcher: CoroutineDispatcher = BackgroundExecutor.executor.asCoroutineDispatcher()
