/*
 * When run, it removes the event with the given id from the pending store.
 */
package com.chartboost.sdk.impl

internal class SendStringCoroutine(
    private val store: PendingTelemetryStore,
    private val eventId: String,
) {
    fun run() {
        store.removeEvent(eventId)
    }
}
