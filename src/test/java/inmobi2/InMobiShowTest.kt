package inmobi2

import android.app.Activity
import app.impression.BaseAdInfo
import app.impression.RandomImpressionId
import com.inmobi.ads.InMobiInterstitial
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import interstitial2.InterstitialEventListener
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An InMobi interstitial whose SDK ad has nothing loaded: the display failure ends the show. */
@RunWith(RobolectricTestRunner::class)
class InMobiShowTest {

    private object Quiet : InterstitialEventListener {
        override fun onAdClicked(placement: String) = Unit
        override fun onAdShown(placement: String) = Unit
        override fun onViewFailed(placement: String) = Unit
        override fun onStateFix(mediatorName: String) = Unit
        override fun onAdClosed(placement: String) = Unit
        override fun onRevenue(placement: String) = Unit
        override fun onAdExpired() = Unit
        override fun onForceCloseShown(placement: String) = Unit
        override fun onForceClose(placement: String) = Unit
    }

    @Test
    fun displayFailureEndsTheShowWithAPlaybackError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = BaseAdInfo(AdType.INTERSTITIAL, RandomImpressionId(), priceValue = 1.0, createdAt = 0L, timeout = 0L, network = AdNetwork.InMobi)
        val ad = InMobiInterstitialAd(info, Quiet)
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        ad.interstitial = InMobiInterstitial(activity, 42L, InMobiInterstitialListener(ad))

        assertTrue(ad.show(activity, "level_end"))
        shadowOf(Looper.getMainLooper()).idle()

        // idle, show requested, playback error: a terminal state, so the ad shows no more
        assertEquals(listOf(0, 2, 4), states)
        assertFalse(ad.show(activity, "level_end"))
    }
}
