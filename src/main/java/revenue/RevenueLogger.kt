package revenue

import abtest.AbTestController
import analytics.EventConsumer
import device.ScreenInfo
import tracking.ActivityStateProvider

/** The ad revenue's logger over the screen the ad was shown on and the user's A/B groups; the facade's start makes it. */
internal class RevenueLogger(
    private val activityState: ActivityStateProvider,
    private val screenInfo: ScreenInfo,
    private val analytics: EventConsumer,
    private val experiments: AbTestController,
)
