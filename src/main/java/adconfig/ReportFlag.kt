package adconfig

/**
 * Container of boolean flag. Used for events that need to be reported only once.
 */
class ReportFlag {
    /**
     * Set only after the event has been dispatched, which keeps later reports from being sent.
     */
    var reported = false
}
