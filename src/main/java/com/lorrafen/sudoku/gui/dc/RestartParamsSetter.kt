/*
 * Fills the day, month and restart analytics parameters from the given strings. It adds continue
 * through putParam with a raw key rather than an AnalyticsParams constant, and returns the chained
 * builder.
 */
package com.lorrafen.sudoku.gui.dc

import analytics.AnalyticsParams
import events.AnalyticsEvent

internal class RestartParamsSetter(
        private val day: String,
        private val month: String,
        private val restart: String,
        private val cont: String
) : (AnalyticsEvent.Builder) -> AnalyticsEvent.Builder {
    override fun invoke(builder: AnalyticsEvent.Builder): AnalyticsEvent.Builder {
        return builder
                .param(AnalyticsParams.day, day)
                .param(AnalyticsParams.month, month)
                .param(AnalyticsParams.restart, restart)
                .putParam("continue", cont)
    }
}
