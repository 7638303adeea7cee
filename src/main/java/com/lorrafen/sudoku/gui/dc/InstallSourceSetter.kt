/*
 * Analytics builder step that sets an event's from parameter to install; being stateless, it is a
 * single shared object.
 */
package com.lorrafen.sudoku.gui.dc

import analytics.AnalyticsParams
import events.AnalyticsEvent

internal object InstallSourceSetter: (AnalyticsEvent.Builder) -> AnalyticsEvent.Builder {
    override fun invoke(builder: AnalyticsEvent.Builder): AnalyticsEvent.Builder {
        return builder.param(AnalyticsParams.from, "install")
    }
}
