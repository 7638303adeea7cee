package scopes

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The session modules' dispatcher: one background task at a time. */
internal object SessionCoroutines {
    val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
}
