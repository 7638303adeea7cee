package app.consent4

import android.app.Application
import app.consent.gdpr.AdsConsentState
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.viewbinding.defaultPrefs
import com.applovin.sdk.AppLovinPrivacySettings
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.lormetix.adn.ads.LormeTixPrivacyConfiguration
import com.lorrafen.ads.fragmentation.TikTokFragment
import consent.ConsentStatus
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import ads.AdsModule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/**
 * The user's consent handed to each ad network present, as the program joins it at start
 * (AdsModule: the consent manager's consent -> AdNetworkConsentProvider -> the network fragments
 * -> the SDKs' stand-ins), on each change of region or decision.
 */
@RunWith(RobolectricTestRunner::class)
class AdNetworkConsentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager get() = ConsentManager.get() as ConsentManager2

    private val startUpModule = AdsModule.value

    /** The ads module as this process's start makes it (an earlier test's start made one for its own app). */
    @Before
    fun start() {
        AdsModule.value = null
        AdsModule.creator = ::AdsModule
        AdsModule.getOrCreate(app)
    }

    @After
    fun giveBackTheStartUpModule() {
        AdsModule.value = startUpModule
        AdsModule.creator = ::AdsModule
    }

    private fun region(region: ConsentRegion) = manager.consentRegionDetector.regionSetting.set(region)

    /** The networks get the consent on a background scope (awaited on the wall clock). */
    private fun await(what: String, condition: () -> Boolean) = assertTrue(what, idleUntil(condition = condition))

    private fun chartboostSale() = Chartboost.getDataUseConsent(app, "us_privacy")?.consent

    private fun adMobCookies(): Int = app.defaultPrefs().getInt("gad_has_consent_for_cookies", -1)

    @Test
    fun inTheOptInRegionAdsArePersonalizedOnlyOnceTheUserOptsIn() {
        region(ConsentRegion.OPT_IN)
        manager.optInConsent().setState(ConsentStatus.REJECTED)
        await("no cookies for AdMob, no personal ads for Pangle") {
            adMobCookies() == 0 && TikTokFragment.paConsent == 0
        }

        manager.optInConsent().setState(ConsentStatus.ACCEPTED)
        await("AdMob's cookie flag dropped, Pangle personalizes") {
            adMobCookies() == -1 && TikTokFragment.paConsent == 1
        }
    }

    @Test
    fun inTheCcpaRegionOptingOutOfTheSaleWithdrawsTheConsent() {
        region(ConsentRegion.US_CA)
        manager.doNotSellConsent().setState(DoNotSellState.REJECTED)
        await("AppLovin, Chartboost and LormeTix told not to sell") {
            AppLovinPrivacySettings.isDoNotSell(app) && !AppLovinPrivacySettings.hasUserConsent(app) &&
                TikTokFragment.paConsent == 0 && chartboostSale() == CCPA.CCPA_CONSENT.OPT_OUT_SALE &&
                LormeTixPrivacyConfiguration.isDoNotSell() && !LormeTixPrivacyConfiguration.hasUserConsent()
        }

        manager.doNotSellConsent().setState(DoNotSellState.ACCEPTED)
        await("AppLovin, Chartboost and LormeTix have the user's consent") {
            AppLovinPrivacySettings.hasUserConsent(app) && !AppLovinPrivacySettings.isDoNotSell(app) &&
                TikTokFragment.paConsent == 1 && chartboostSale() == CCPA.CCPA_CONSENT.OPT_IN_SALE &&
                LormeTixPrivacyConfiguration.hasUserConsent() && !LormeTixPrivacyConfiguration.isDoNotSell()
        }
    }

    @Test
    fun inTheEuOnlyTheAcceptedAdsConsentCountsAndElsewhereNoneIsNeeded() {
        region(ConsentRegion.EU)
        manager.gdprConsent().setState(AdsConsentState.PARTIAL)
        await("no consent for AppLovin") { !AppLovinPrivacySettings.hasUserConsent(app) }

        manager.gdprConsent().setState(AdsConsentState.ACCEPTED)
        await("AppLovin has the user's consent") { AppLovinPrivacySettings.hasUserConsent(app) }

        manager.gdprConsent().setState(AdsConsentState.REJECTED)
        await("consent withdrawn") { !AppLovinPrivacySettings.hasUserConsent(app) }

        region(ConsentRegion.OTHER)
        await("the rest of the world needs no consent") { AppLovinPrivacySettings.hasUserConsent(app) }
    }
}
