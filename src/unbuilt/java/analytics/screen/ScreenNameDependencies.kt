package analytics.screen

import analytics.FullAnalytics
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.CustomEvent

class ScreenNameDependencies internal constructor(
    private val settings: FullAnalytics
) {

    /**
     * Tracks one ad_screen_time event holding the screen name under "screen" and the formatted
     * duration under "time_1s".
     */
    fun handleScreenTime(screen: String, formattedScreenTime: String) {
        val builder = CustomEvent.Builder("ad_screen_time", false, false)
        builder.put(screen, "screen")
        builder.put(formattedScreenTime, "time_1s")
        val event: Event = builder.build()
        settings.track(event)
    }
}
