/*
 * Bundles the waterfall controller, two revenue trackers, an event dispatcher and a clock as
 * read-only properties, with no logic of its own.
 */
package app.ads.wiring

import adclock.Clock
import jalritix.AnalyticsEventDispatcher
import app.abtest.waterfall.AbTestWaterfallController
import revenue.RevenueNImpressionTracker
import revenue.RevenueTracker

internal class AdSdkComponents(
    val config: AbTestWaterfallController,
    val session: RevenueTracker,
    val tracker: RevenueNImpressionTracker,
    val storage: AnalyticsEventDispatcher,
    val clock: Clock
)
