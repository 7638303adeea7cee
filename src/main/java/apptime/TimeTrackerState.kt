/*
 * Snapshot returned by getState: enabled flag and totals in whole seconds.
 */
package apptime

internal data class TimeTrackerState(
    val enabled: Boolean,
    val appTimeSec: Long,
    val sessionTimeNS: Long
)
