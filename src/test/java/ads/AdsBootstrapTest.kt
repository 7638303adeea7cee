package ads

import android.app.Application
import android.content.Intent
import ads.config5.AdsConfigManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsBootstrapTest {

    private val process = Triple(AdsModule.value, com.lorrafen.ads.AdsManager.value, AdsConfigManager.value)
    private val gameAds = AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val processGameAds = gameAds.get(null)

    /** The process's ads as they were (made on this test's bare Application, they would lack the program's modules). */
    @After
    fun giveBackTheProcessAds() {
        AdsModule.value = process.first
        AdsModule.creator = ::AdsModule
        com.lorrafen.ads.AdsManager.value = process.second
        com.lorrafen.ads.AdsManager.creator = { com.lorrafen.ads.AdsManager(it) }
        AdsConfigManager.value = process.third
        gameAds.set(null, processGameAds)
    }

    @Test
    fun startUpGivesTheGameItsAdsApi() {
        AdsBootstrap.initialize(RuntimeEnvironment.getApplication()).blockingAwait()
        val ads = AdsManager.getInstance()

        // no interstitial before the level: the caller opens the level itself
        assertFalse(ads.showInterstitial("start_level", "HomeFragment", Intent()))
        assertFalse(ads.showRewarded("rewarded_hint", 1))
    }

    @Test
    fun removeAdsBoughtInAnEarlierSessionHoldsAfterARestart() {
        val app = RuntimeEnvironment.getApplication()
        // "remove ads" bought in an earlier session, as the purchase state stores it
        app.getSharedPreferences("com.lorrafen.ADS_IN_APP", Application.MODE_PRIVATE)
            .edit().putBoolean("disable_ads_purchased", true).commit()

        // the API as a new process creates it
        val ads = AdsManager(app, null)

        assertTrue(ads.isAdFree())
        assertTrue(ads.observeAdsFree().blockingFirst())
    }
}
