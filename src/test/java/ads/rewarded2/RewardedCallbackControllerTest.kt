package ads.rewarded2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import testing.idleUntil

/** The rewarded ad's raw states as the game sees them (1 cached, 2 shown, 4 rewarded, 5 closed, 0 idle). */
@RunWith(RobolectricTestRunner::class)
class RewardedCallbackControllerTest {

    /** The [states] that come after the [raw] events (each from its own coroutine: compared in order of value). */
    private fun statesAfter(vararg raw: Int, states: Int): List<Int> {
        val callbacks = RewardedCallbackController()
        val seen = Collections.synchronizedList(mutableListOf<Int>())
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { callbacks.callbackState.collect { seen += it } }
        assertTrue(waitFor { seen.isNotEmpty() })
        raw.forEach { callbacks.submitEvent(it) }
        waitFor { seen.size > states }
        Thread.sleep(100) // a state too many would come here
        scope.cancel()
        return seen.toList().drop(1).sorted()
    }

    private fun waitFor(condition: () -> Boolean) = idleUntil(condition = condition)

    @Test
    fun aWatchedVideoIsCachedOnceShownRewardedAndClosed() {
        // loaded twice, played, rewarded, closed, then destroyed: back to no video
        assertEquals(listOf(0, 1, 2, 4, 5), statesAfter(0, 0, 3, 6, 7, 8, states = 5))
    }

    @Test
    fun aVideoDestroyedWhileShownStillReportsItsClose() {
        assertEquals(listOf(0, 1, 2, 5), statesAfter(0, 3, 8, states = 4))
        // a failed playback closes it too, without a reward
        assertEquals(listOf(1, 2, 5), statesAfter(0, 3, 4, states = 3))
    }
}
