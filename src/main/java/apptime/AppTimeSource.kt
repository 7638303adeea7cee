/*
 * Exposes a suspending tracker-state getter and accepts tracker events.
 */
package apptime

internal interface AppTimeSource {

    fun getState(): suspend () -> TimeTrackerState
    fun dispatch(event: TrackerEvent)

}
