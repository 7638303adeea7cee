package app.session2

/**
 * Receives heartbeat state changes; the shortest requested interval wins.
 */
internal interface HeartbeatListener {

    /**
     * Clamped by the tracker to between 5 and 30 seconds.
     */
    fun getIntervalMillis(): Long

    /**
     * Called for every re-emit of state
     */
    fun onSessionStateChanged(state: Int, timeSinceHeartbeat: Long)
}
