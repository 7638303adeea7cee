/*
 * Turns an ANR report into an "ad_anr" analytics event and sends it. The event gets session values
 * and ad info from the first tracker that has any. It also gets device parameters, the active
 * thread count, whether the process is foreground or visible, and an optional stack trace.
 * Afterwards the handler stores the current time as the last ANR timestamp in settings.
 */
package ads.stability

import android.app.ActivityManager
import ads.safety.anr.AnrReport
import com.lorrafen.analytics.event.Event
import java.net.URLEncoder
import kotlin.text.Charsets
import params.toEventParams
import safety.toSafetyInfo

class AnrHandler(val owner: StabilityTrackerImpl) : ((AnrReport) -> Unit) {

    override fun invoke(anrInfo: AnrReport) {
        owner.run {
            // Takes the first non-null ad info across the owner's trackers; if none has any, the
            // event gets "no" under "type" instead.
            val safetyInfo =
                list.firstNotNullOfOrNull { tracker -> tracker.getAdInfo() }?.toSafetyInfo()
            val isStacktraceEnabled = stabilityConfig.anrStackTraceEnabled
            val event = Event.Builder("ad_anr", false, false)
            logger.store.onEvent(event)
            logger.sessionInfo.onEvent(event)
            if (safetyInfo != null) {
                safetyInfo.onEvent(event)
            } else {
                event.putValue("no", "type")
            }
            val deviceInfo = logger.deviceInfo
            deviceInfo.data.toEventParams().onEvent(event)
            deviceInfo.eventParams().onEvent(event)
            event.putInt(Thread.activeCount(), "thread_count")
            val processInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills in this process's importance; only foreground or visible
            // importance counts as visible.
            ActivityManager.getMyMemoryState(processInfo)
            val importance = processInfo.importance
            val isVisible =
                importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
            event.bundle.putBoolean("visible", isVisible)
            // The trace is added only when the stability config enables it, URL-encoded as UTF-8.
            if (isStacktraceEnabled) {
                val stacktrace = URLEncoder.encode(anrInfo.stackTrace, Charsets.UTF_8.name())
                event.putValue(stacktrace, "stacktrace")
            }
            logger.tracker.track(event.build())
            // the facade's lastAnrTimeInterval counts from here
            settings.lastAnrTimestamp = System.currentTimeMillis()
        }
    }
}
