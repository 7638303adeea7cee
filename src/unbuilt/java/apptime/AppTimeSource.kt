package apptime

/**
 * Exposes the current app time state and lets callers subscribe to tracker events.
 */
internal interface AppTimeSource {

    val state: StateMapper
    fun addListener(listener: TrackerEvent)

}
