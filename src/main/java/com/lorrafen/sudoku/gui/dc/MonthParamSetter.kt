/*
 * Adds the given month number to an event's month parameter as decimal text; for example, 3
 * becomes "3".
 */
package com.lorrafen.sudoku.gui.dc

import analytics.AnalyticsParams
import events.AnalyticsEvent

internal class MonthParamSetter(private val month: Int): (AnalyticsEvent.Builder) -> AnalyticsEvent.Builder {
    override fun invoke(builder: AnalyticsEvent.Builder): AnalyticsEvent.Builder {
        return builder.param(AnalyticsParams.month, month.toString())
    }
}
