/*
 * Groups six tracking and event dependencies as read-only properties so they can be passed as one
 * object, with no logic of its own.
 */
package app.ads.wiring

import analytics.screen.ScreenNameController
import analytics.session.SessionEventManager
import analytics.spent.SpentTimeTracker
import ads.stability.StabilityTracker
import app.screenshot.ScreenshotTracker
import eventfactory.EventFactory

internal class AdCoreComponents(
    val core: ScreenshotTracker,
    val network: SpentTimeTracker,
    val eventFactory: EventFactory,
    val revenueFactory: ScreenNameController,
    val eventBus: SessionEventManager,
    val adEnricher: StabilityTracker
)
