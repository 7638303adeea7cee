package ads

import android.app.Application
import android.content.Intent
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
