package com.lorrafen.ads

import analytics.EventConsumer
import sessionanalytics.AnalyticsHolder

/** The ads module's own events (module disabled, init failed), sent to the analytics hub. */
internal class AdsModuleTracker(consumer: EventConsumer) {
    val analytics = AnalyticsHolder(consumer).sender
}
