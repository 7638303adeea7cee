package inter

/** Whether interstitials may show in the middle of a game, and which board trigger fired last. */
interface InterAvailabilityProvider {
    fun isEnabled(): Boolean

    fun lastTrigger(): String

    companion object {
        /** No interstitials during a game. */
        fun createDefault(): InterAvailabilityProvider = object : InterAvailabilityProvider {
            override fun isEnabled() = false
            override fun lastTrigger() = ""
        }
    }
}
