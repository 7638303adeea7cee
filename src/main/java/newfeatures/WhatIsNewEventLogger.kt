package newfeatures

import analytics.AnalyticsTracker
import events.AnalyticsEvent

/** [WhatIsNewLogger] as analytics events of the hub. */
class WhatIsNewEventLogger(@Suppress("unused") private val analytics: AnalyticsTracker) : WhatIsNewLogger {
    private val shown = AnalyticsEvent("wn_show")
    private val closed = AnalyticsEvent("wn_close")
    private val clicked = AnalyticsEvent("wn_click")

    override fun logShown(id: String) = shown.send { it.put("id", id) }

    override fun logClose(id: String) = closed.send { it.put("id", id) }

    override fun logClick(id: String) = clicked.send { it.put("id", id) }
}
