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

/** The rewarded ad's raw states as the game sees them (1 cached, 2 shown, 4 rewarded, 5 closed, 0 idle). */
@RunWith(RobolectricTestRunner::class)
class RewardedCallbackControllerTest {

    private fun statesAfter(vararg raw: Int): List<Int> {
        val callbacks = RewardedCallbackController()
        val seen = Collections.synchronizedList(mutableListOf<Int>())
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { callbacks.callbackState.collect { seen += it } }
        assertTrue(waitFor { seen.isNotEmpty() })
        raw.forEach { callbacks.submitEvent(it); Thread.sleep(20) }
        Thread.sleep(100)
        scope.cancel()
        // each state is emitted from its own coroutine: compared in order of value
        return seen.toList().drop(1).sorted()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) { if (condition()) return true; Thread.sleep(10) }
        return false
    }

    @Test
    fun aWatchedVideoIsCachedOnceShownRewardedAndClosed() {
        // loaded twice, played, rewarded, closed, then destroyed: back to no video
        assertEquals(listOf(0, 1, 2, 4, 5), statesAfter(0, 0, 3, 6, 7, 8))
    }

    @Test
    fun aVideoDestroyedWhileShownStillReportsItsClose() {
        assertEquals(listOf(0, 1, 2, 5), statesAfter(0, 3, 8))
        // a failed playback closes it too, without a reward
        assertEquals(listOf(1, 2, 5), statesAfter(0, 3, 4))
    }
}
