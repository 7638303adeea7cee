package jalritix

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event

/** Adds the screen the user is on to an ad event. */
class ScreenIdParam(private val currentScreen: () -> String?) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        builder.putValue(currentScreen(), "screen")
    }
}
