package ads.control

import org.robolectric.RuntimeEnvironment
import app.ads.utils.AdApplicationTracker
import network2.ConnectionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.activity2.ActivityTrackerImpl
import app.session.SessionTrackerImpl

/** The load retry back-off: the delays step up to the last one, a new strategy keeps the position. */
@RunWith(RobolectricTestRunner::class)
class RetryTimeoutTest {

    private fun retry(strategy: List<Long>): RetryTimeout {
        val app = RuntimeEnvironment.getApplication()
        // a tracker of its own, with no session: the app stays in the background, so no foreground resets
        val tracker = AdApplicationTracker(app, SessionTrackerImpl(app, ActivityTrackerImpl()))
        return RetryTimeoutFactory(ConnectionManager.getOrCreate(app), tracker).createRetryTimeout(strategy)
    }

    @Test
    fun delaysStepUpThenRepeatTheLastUntilReset() {
        val timeout = retry(listOf(1_000L, 2_000L, 4_000L))
        assertEquals(listOf(1_000L, 2_000L, 4_000L, 4_000L), List(4) { timeout.nextDelay() })
        timeout.reset()
        assertEquals(1_000L, timeout.nextDelay())
    }

    @Test
    fun aNewStrategyKeepsThePositionByDelay() {
        val timeout = retry(listOf(1L, 2L, 4L, 8L))
        repeat(3) { timeout.nextDelay() }
        timeout.setStrategy(listOf(3L, 5L, 10L))
        assertEquals("first delay not below 8", 10L, timeout.nextDelay())
        timeout.setStrategy(listOf(1L, 2L))
        assertEquals("none that long: the last one", 2L, timeout.nextDelay())
        assertThrows(IllegalArgumentException::class.java) { timeout.setStrategy(emptyList()) }
    }
}
