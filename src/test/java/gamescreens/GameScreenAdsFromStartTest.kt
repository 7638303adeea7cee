package gamescreens

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.valderia.ValdeRiaStore
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import core.DefaultActivityLauncher
import extensions.activityLauncher
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.Complexity
import testing.idleUntil
import testing.interstitialReadyToShow
import testing.withAdsFromStart
import utils.GameIntents

/**
 * The ads in the game's screens from the program's start: the config server's stand-in turns on MAX's interstitial
 * (at a level's start) and banner (stand-in SDK); the game switches its ads on itself (no "remove ads" bought).
 * (After the com.lorrafen.* tests, as the other from-start ads tests: it lets consent and a session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class GameScreenAdsFromStartTest {

    private val ads = """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
        "rewarded": {"enabled": 0}, "banner": {"placements": ["main"], "mediator": {"network": "applovinmax"}},
        "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit", "banner_ad_unit_id": "banner-unit"}}}}"""

    private fun waitFor(condition: () -> Boolean) = idleUntil(step = Duration.ofMillis(100), condition = condition)

    private fun View.find(test: (View) -> Boolean): View? =
        takeIf(test) ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(test) } }

    @Test
    fun theNewGameSheetsDifficultyShowsTheInterstitialThenTheGameOpens() = withAdsFromStart(ads) { _, screen ->
        val store = ValdeRiaStore(screen.application)
        // a player who has seen an interstitial before (the first one waits for its level attempt)
        store.interstitialWasShownFlow().set(true)
        assertTrue("loaded through the MAX stand-in", waitFor { interstitialReadyToShow("start_level") })
        DefaultActivityLauncher.openMain(screen, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        main.findViewById<View>(R.id.clickLayNew).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val impressions = store.interstitialImpressionCount
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.level_hard).performClick()
        assertNull("the game waits for the ad", shadowOf(main).nextStartedActivity)
        assertTrue("the interstitial is shown", waitFor { store.interstitialImpressionCount == impressions + 1 })
        var game: Intent? = null
        assertTrue("the game opens once it has closed", waitFor { shadowOf(main).nextStartedActivity?.also { game = it } != null })
        assertEquals(Complexity.HARD, GameIntents.complexity(game!!))
    }

    @Test
    fun thePlayScreensPlaceholderHoldsItsBannerAndADialogHidesIt() = withAdsFromStart(ads) { _, screen ->
        shadowOf(Looper.getMainLooper()).idle()
        val play = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            screen.activityLauncher().newGameIntent(screen, Complexity.EASY)).setup().get()
        var banner: View? = null
        assertTrue("a MAX banner is shown", waitFor { play.window.decorView.find { it is MaxAdView && it.isShown }?.also { banner = it } != null })
        // it lies where the placeholder keeps its room, at the bottom under the control panel
        val placeholder = play.binding!!.bannerPlaceholder
        fun View.place() = IntArray(2).also(::getLocationInWindow).toList() + width + height
        assertEquals(placeholder.place(), banner!!.place())
        assertTrue(placeholder.height > 0)
        // the menu's theme chooser hides it
        shadowOf(play).clickMenuItem(R.id.action_theme)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(banner!!.isShown)
    }
}
