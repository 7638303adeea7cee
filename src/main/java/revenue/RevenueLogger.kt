package revenue

import abtest.AbTestController
import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import device.ScreenInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tracking.ActivityStateProvider

/** Sends an ad's revenue with the screen it was shown on and the user's A/B groups. */
internal class RevenueLogger(
    private val activityState: ActivityStateProvider,
    private val screenInfo: ScreenInfo,
    private val analytics: EventConsumer,
    private val experiments: AbTestController,
) {
    @Volatile
    private var groups: Map<String, String> = emptyMap()

    fun start(scope: CoroutineScope) {
        experiments.getAbGroupsFlow().onEach { groups = it }.launchIn(scope)
    }

    fun logRevenue(adType: String, network: String, revenue: Double) {
        Event.Builder("ad_revenue_info").apply {
            putValue(adType, "ad_type")
            putValue(network, "network")
            putValue(revenue, "revenue")
            putValue(activityState.screenName(), "screen")
            putValue(screenInfo.orientation, "orientation")
            groups.forEach { (test, group) -> putValue(group, "ab_$test") }
        }.build().send(analytics)
    }
}
