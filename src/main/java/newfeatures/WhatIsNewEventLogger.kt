package newfeatures

import analytics.AnalyticsTracker
import events.AnalyticsEvent

/** [WhatIsNewLogger] and the zoom pages' [ZoomInfoLogger] as analytics events of the hub. */
class WhatIsNewEventLogger(@Suppress("unused") private val analytics: AnalyticsTracker) : WhatIsNewLogger, ZoomInfoLogger {
    private val shown = AnalyticsEvent("wn_show")
    private val closed = AnalyticsEvent("wn_close")
    private val clicked = AnalyticsEvent("wn_click")

    override fun logShown(id: String) = shown.send { it.put("id", id) }

    override fun logClose(id: String) = closed.send { it.put("id", id) }

    override fun logClick(id: String) = clicked.send { it.put("id", id) }

    private fun zoom(name: String, timeS: Long, page: Int? = null) = AnalyticsEvent(name).send { builder ->
        builder.put("time_s", timeS)
        page?.let { builder.put("page", it) }
    }

    override fun logOpen() = AnalyticsEvent("wn_zoom_open").send()

    override fun logPage(timeS: Long) = zoom("wn_zoom_page", timeS)

    override fun logLastPage(timeS: Long) = zoom("wn_zoom_last_page", timeS)

    override fun logFinish(timeS: Long) = zoom("wn_zoom_finish", timeS)

    override fun logCloseAtPage(timeS: Long, page: Int) = zoom("wn_zoom_close", timeS, page)
}
