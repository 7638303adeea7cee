package app.interstitial

import android.app.Activity
import app.impression.BaseAdInfo
import app.impression.StringImpressionId
import app.interstitial2.ForceCloseConfigImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.interstitial.ForceClosedState
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StateStream

/** When the force-close button's timer runs for a shown interstitial: by its source or creative. */
@RunWith(RobolectricTestRunner::class)
class ForceCloseWatcherTest {

    private class Shown(source: String, creative: String) : Interstitial {
        override val bidInfo = BaseAdInfo(AdType.INTERSTITIAL, StringImpressionId("imp"), 1.0, createdAt = 0L,
            timeout = 0L, network = AdNetwork.Ogury, creativeId = creative, adSource = source)
        override val isShowing = true
        override fun show(activity: Activity, placement: String) = true
        override fun addListener(listener: ForceClosedState) = Unit
        override fun getStateFlow(): StateStream = throw UnsupportedOperationException()
        override fun destroy() = Unit
    }

    /** Whether the timer (1 s here) fires within [waitMs] of the show. */
    private fun fires(watcher: InterstitialCloseButtonWatcher, ad: Interstitial, waitMs: Long = 1_500): Boolean = runBlocking {
        val event = async { withTimeoutOrNull(waitMs) { watcher.eventFlow.first() } }
        delay(100)
        watcher.onEvent(InterstitialEvent.Shown(ad))
        event.await() != null
    }

    @Test
    fun timerRunsOnlyForListedSourcesOrCreatives() {
        val bySource = InterstitialCloseButtonWatcher(ForceCloseConfigImpl(true, 1, arrayOf("meta"), null))
        assertTrue(fires(bySource, Shown("meta", "c1"), 5_000))
        assertFalse(fires(bySource, Shown("other", "c1")))

        val byCreative = InterstitialCloseButtonWatcher(ForceCloseConfigImpl(true, 1, null, arrayOf("c2")))
        assertTrue(fires(byCreative, Shown("other", "c2"), 5_000))

        val off = InterstitialCloseButtonWatcher(ForceCloseConfigImpl(false, 1, arrayOf("meta"), null))
        assertFalse(fires(off, Shown("meta", "c1")))
    }
}
