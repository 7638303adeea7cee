package ads.stability

import analytics.listener.AnalyticsListener2
import app.session.SessionTracker
import com.lorrafen.analytics.event.Event

/** The current session's id on a stability event (ad_anr, ad_crash). */
class SessionParams(private val sessionTracker: SessionTracker) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        builder.putValue(sessionTracker.session.id, "session")
    }
}
