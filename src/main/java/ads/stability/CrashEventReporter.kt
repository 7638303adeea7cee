/*
 * Builds and sends one "ad_crash" analytics event from the crash data it is given. The event
 * carries safety info, session parameters, RAM and disk readings, the banner, interstitial and
 * rewarded load states, the thread count and an ANR-killer flag.
 */
package ads.stability

import ads.analytics.LoadStateInfo
import analytics.AnalyticsTracker
import com.lorrafen.analytics.event.Event
import device.DeviceInfo
import app.crash.memory.CrashMemoryData
import safety.SafetyInfo
import jalritix.ScreenIdParam
import analytics.listener.AnalyticsListener2

class CrashEventReporter(
    val store: ScreenIdParam,
    val sessionInfo: AnalyticsListener2,
    val tracker: AnalyticsTracker,
    val deviceInfo: DeviceInfo,
) {

    /**
     * Reports crash event.
     */
    fun reportCrash(
        crashData: SafetyInfo?,
        crashMemoryData: CrashMemoryData?,
        bannerState: LoadStateInfo?,
        interstitialState: LoadStateInfo?,
        rewardedState: LoadStateInfo?,
        threadCount: Int,
        terminateByAnrKiller: Boolean
    ) {
        val event = Event.Builder("ad_crash", false, false)
        if (crashData != null) {
            crashData.onEvent(event)
        } else {
            // Without crash data, the event is marked with "no" under "type".
            event.putValue("no", "type")
        }
        sessionInfo.onEvent(event)
        // Null memory data, or a null part of it, is skipped, and missing load states are skipped
        // too.
        crashMemoryData?.ramInfo?.onEvent(event)
        crashMemoryData?.diskInfo?.onEvent(event)
        bannerState?.onEvent(event)
        interstitialState?.onEvent(event)
        rewardedState?.onEvent(event)

        event.putInt(threadCount, "thread_count")
        // The ANR-killer flag is sent as 1 or 0 under "issue".
        event.putInt(if (terminateByAnrKiller) 1 else 0, "issue")

        tracker.track(event.build())
    }
}
