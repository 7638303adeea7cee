package app.coroutines4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration

/**
 * Runs [block] within [timeout] when [enabled] (a timeout throws TimeoutCancellationException),
 * else without a limit.
 */
suspend fun <T> withOptionalTimeout(enabled: Boolean, timeout: Duration, block: suspend CoroutineScope.() -> T): T =
    if (enabled) withTimeout(timeout, block) else coroutineScope(block)
