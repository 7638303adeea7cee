package ads.pangle

import ads.pangle.interstitial.InterstitialInteractionListener
import ads.pangle.interstitial.PangleInterstitial
import android.app.Activity
import android.os.Looper
import app.impression.BaseAdInfo
import app.impression.RandomImpressionId
import app.rewarded.RewardedEventListener
import app.session.Session
import app.session.SessionTracker
import com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import interstitial2.InterstitialEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A loaded Pangle ad shown through its wrapper: the SDK's show callbacks become the ad's states. */
@RunWith(RobolectricTestRunner::class)
class PangleShowTest {

    private object Quiet : RewardedEventListener, InterstitialEventListener {
        override fun onClick(placement: String) = Unit
        override fun onImpression(placement: String) = Unit
        override fun onViewFailed(placement: String) = Unit
        override fun onStateFix(message: String) = Unit
        override fun onClosed(placement: String) = Unit
        override fun onRevenue(placement: String) = Unit
        override fun onExpired() = Unit
        override fun onFinished(placement: String) = Unit
        override fun onAdClicked(placement: String) = Unit
        override fun onAdShown(placement: String) = Unit
        override fun onAdClosed(placement: String) = Unit
        override fun onAdExpired() = Unit
        override fun onForceCloseShown(placement: String) = Unit
        override fun onForceClose(placement: String) = Unit
    }

    private object ActiveSession : SessionTracker, Session {
        override val id = 1
        override val state = 1
        override val isActive = true
        override val stateFlow = MutableStateFlow(1)
        override val sessionFlow = emptyFlow<Boolean>()
        override val lifecycleFlow = emptyFlow<Int>()
        override val isInForeground = true
        override val session: Session get() = this
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun info(type: AdType) = BaseAdInfo(type, RandomImpressionId(), priceValue = 1.0, createdAt = 0L, timeout = 0L, network = AdNetwork.TikTok)

    @Test
    fun rewardedShowPlaysRewardsAndCloses() {
        val ad = PangleRewardedAd(info(AdType.REWARDED), Quiet, ActiveSession)
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        assertFalse("no SDK ad loaded yet", ad.show(activity, "second_chance"))

        ad.pagRewardedAd = PAGRewardedAd().also { it.setAdInteractionListener(PangleRewardedListener(ad)) }
        assertTrue(ad.show(activity, "second_chance"))
        shadowOf(Looper.getMainLooper()).idle()

        // idle, show requested, playing, completed (the reward), closed
        assertEquals(listOf(0, 2, 3, 6, 7), states)
    }

    @Test
    fun interstitialShowPlaysAndCloses() {
        val ad = PangleInterstitial(info(AdType.INTERSTITIAL), Quiet)
        val states = mutableListOf<Int>()
        ad.getStateFlow().subscribe { states += it }
        ad.pangleAd = PAGInterstitialAd().also { it.setAdInteractionListener(InterstitialInteractionListener(ad)) }

        assertTrue(ad.show(activity, "level_end"))
        // the SDK's full-screen ad screen comes up, and the player closes it
        val screen = Robolectric.buildActivity(TTFullScreenVideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        screen.finish()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0, 2, 3, 6), states)
        assertFalse("an ad shows once", ad.show(activity, "level_end"))
    }
}
