package app.session

import android.app.Activity
import android.os.Looper
import lifecycle.LifecycleImpl
import metrics.MetricData
import metrics.MetricsModule
import metrics.MetricsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** From the program's start, the readers of the process's session tracker see its sessions start and stop. */
@RunWith(RobolectricTestRunner::class)
class SessionStopTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aSessionsCountStartsAgainWhenThePlayerStaysAwayTooLong() {
        val app = RuntimeEnvironment.getApplication()
        val tracker = LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl
        // the process's activity tracker follows this test's Application; earlier tests' screens are gone
        val activities = tracker.activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        activities.activityStates.clear()
        activities.startedCount = 0
        val metrics = MetricsModule.FACTORY.requireValue().store as MetricsRepository
        val impressions = metrics.counterRepository

        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor { tracker.isSessionActive() }
        Thread.sleep(300) // the metrics take the start off the main thread
        metrics.batchSet { impressions.increment(it) }
        val total = impressions.getMetricData().realValue
        assertTrue(impressions.getMetricData().session!! > 0)

        // the player leaves the game for longer than a session may pause
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tracker.timeout + 3000L))
        assertEquals(104, tracker.stateFlow.value)
        // the session's count starts again; the total stays
        waitFor { impressions.getMetricData().session == 0 }
        assertEquals(MetricData(total, 0, impressions.getMetricData().sessionRelay), impressions.getMetricData())
    }
}
