/*
 * A suspending wrapper that delegates one scheduled run to its TelemetryManager owner.
 */
package com.chartboost.sdk.impl

internal class ScheduleCoroutine(
    private val owner: TelemetryManager,
) {
    suspend fun run() {
        owner.runScheduledTask()
    }
}
