package stats

import adtype.AdTypeController
import app.activity2.ActivityTracker
import app.consent2.ConsentInfo
import app.session.SessionTracker
import app.valderia.ValdeRiaStore
import device.ScreenInfo
import app.time.Clock
import memory.MemoryInfo
import memory.StorageInfo
import properties.PropertiesHolder
import tracking.ActivityStatsProvider

/** The device, session and ad facts that the ads analytics reports with its events. */
class StatsTracker(
    private val memoryInfo: MemoryInfo,
    private val consent: ConsentInfo,
    private val properties: PropertiesHolder,
    private val screenInfo: ScreenInfo,
    private val sessionTracker: SessionTracker,
    private val activityStats: ActivityStatsProvider,
    private val activityTracker: ActivityTracker,
    private val controllers: List<AdTypeController>,
    private val settings: ValdeRiaStore,
    private val clock: Clock,
    private val storageInfo: StorageInfo,
) {
    fun getFreeMemory(): Long = memoryInfo.getFreeMemory()

    fun getTotalMemory(): Long = memoryInfo.getTotalMemory()

    fun stats(): Map<String, Any?> = linkedMapOf(
        "timestamp" to clock.now(),
        "session_id" to sessionTracker.session.id,
        "free_memory" to memoryInfo.getFreeMemory(),
        "low_memory" to memoryInfo.isLowMemory(),
        "free_space" to storageInfo.getFreeSpace(),
        "orientation" to screenInfo.orientation,
        "screen" to activityTracker.getScreenName(),
        "activities_resumed" to activityStats.resumedCount(),
        "gdpr" to consent.isGdprApplicable(),
        "interstitial_impressions" to settings.interstitialImpressionCount,
        "rewarded_impressions" to settings.rewardedImpressionCount,
    ) + properties.values
}
