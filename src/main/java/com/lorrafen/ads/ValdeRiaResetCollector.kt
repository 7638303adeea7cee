/*
 * On each event, stores the current wall-clock time in milliseconds into stats.lastEventMillis and
 * ignores the event value. The AtomicLong must already be assigned before the first event.
 */
package com.lorrafen.ads

import app.time.Clock

internal class ValdeRiaResetCollector(
    private val stats: ValdeRiaTimestamp,
    private val clock: Clock
) : suspend (Int) -> Unit {
    override suspend fun invoke(event: Int) {
        stats.lastEventMillis.set(System.currentTimeMillis())
    }
}
