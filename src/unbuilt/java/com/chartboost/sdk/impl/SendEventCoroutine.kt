/*
 * When run, it adds its one persisted event record to the pending store.
 */
package com.chartboost.sdk.impl

internal class SendEventCoroutine(
    private val store: PendingTelemetryStore,
    private val event: PersistedEventRecord,
) {
    fun run() {
        store.addEvent(event)
    }
}
