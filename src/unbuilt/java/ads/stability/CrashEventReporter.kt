package ads.stability

import ads.analytics.LoadStateInfo
import analytics.AnalyticsTracker
import com.lorrafen.analytics.event.Event
import device.DeviceInfo
import app.crash.memory.CrashMemoryData
import safety.SafetyInfo
import jalritix.ScreenIdParam
import analytics.FullAnalytics

class CrashEventReporter(
    val store: ScreenIdParam,
    val sessionInfo: FullAnalytics,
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
        // Each optional part adds its own params only when present, so a missing part leaves its
        // keys out of the event.
        val event = Event.Builder("ad_crash", false, false)
        if (crashData != null) {
            crashData.addParams(event)
        } else {
            // Without crash data, "type" is set to "no" so the event still shows that no ad info
            // was saved.
            event.putString("no", "type")
        }
        sessionInfo.addParams(event)
        crashMemoryData?.ramInfo?.addParams(event)
        crashMemoryData?.diskInfo?.addParams(event)
        bannerState?.addParams(event)
        interstitialState?.addParams(event)
        rewardedState?.addParams(event)

        event.putInt(threadCount, "thread_count")
        // Sent as an int flag: 1 when the ANR killer ended the session, 0 otherwise.
        event.putInt(if (terminateByAnrKiller) 1 else 0, "issue")

        tracker.send(event.build())
    }
}
