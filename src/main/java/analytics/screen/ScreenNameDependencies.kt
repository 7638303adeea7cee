/*
 * Builds an "ad_screen_time" event that holds the screen name and the formatted duration, keyed
 * "screen" and "time_1s", and passes it to the analytics tracker.
 */
package analytics.screen

import analytics.FullAnalytics
import com.lorrafen.analytics.event.Event

class ScreenNameDependencies internal constructor(
    private val settings: FullAnalytics
) {

    fun handleScreenTime(screen: String, formattedScreenTime: String) {
        val builder = Event.Builder("ad_screen_time", false, false)
        builder.putValue(screen, "screen")
        builder.putValue(formattedScreenTime, "time_1s")
        val event: Event = builder.build()
        settings.track(event)
    }
}
