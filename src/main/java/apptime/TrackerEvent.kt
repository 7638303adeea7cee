/*
 * Commands for TimeTracker.dispatch that switch time tracking on or off.
 */
package apptime

internal sealed class TrackerEvent {

    data object EnableTracked : TrackerEvent()

    data object DisableTracked : TrackerEvent()
}
