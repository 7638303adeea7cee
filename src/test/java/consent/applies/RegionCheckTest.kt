package consent.applies

import android.app.Application
import android.content.Context
import android.os.Looper
import app.agate2.AGateRange
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.ConsentController
import consent.ConsentStatus
import consent.GdprConsentManager
import app.time.Clock
import org.junit.Assert.assertFalse
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.consent.gdpr.GdprConsentSettingsImpl
import app.consent3.PrefixedPreferences
import com.google.gson.Gson
import consent.ConsentSettingsImpl
import consent.server.ConsentServer
import identification.Identification
import io.reactivex.Single
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFactory

/** The region check against the consent server's `/api/v3/applies` (its stand-in on this machine). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionCheckTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var country = "DE"
    private val server = ConsentServer({ country }, vendorListVersion = 48)
    private val consentFile = PreferenceFactory(context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", 0))
    private val dependencies: AppliesDependencies

    init {
        // The device is online: its active network reaches the internet.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Identification.getOrCreate(context)
        dependencies = AppliesDependencies(context, ConnectionManager.getOrCreate(context))
        System.setProperty("consent.server.url", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("consent.server.url")
    }

    private fun request(appId: String) =
        Single.create(AppliesRequest(dependencies, appId, 7, 2, "2", 0L, 1500L)).map { it.use(AppliesDependencies::parseAppliesResponse) }

    private val gdprSettings =
        GdprConsentSettingsImpl(PrefixedPreferences("gdprConsent", consentFile), PreferenceFactory(context.getSharedPreferences("app", 0)), Gson())
    private val optInSettings = ConsentSettingsImpl(PrefixedPreferences("optInConsent", consentFile))
    private val provider by lazy {
        AppliesProvider(
            object : app.session.SessionTracker by unusedSession() {},
            StorageAppliesSettings(PrefixedPreferences("applies", consentFile)),
            gdprSettings,
            optInSettings,
            Identification.getOrCreate(context),
            dependencies
        )
    }

    @Test
    fun serverRegionIsStoredWithItsSource() {
        assertEquals(ConsentRegion.UNKNOWN, provider.getRegion())
        assertEquals(ConsentMode.MANUAL, provider.regionSource)

        provider.onAppliesReceived(request("ad-id").blockingGet())

        assertEquals(ConsentRegion.EU, provider.getRegion())
        assertEquals(ConsentMode.SERVER, provider.regionSource)
        assertEquals(48, provider.gdprVendorListVersion)
        assertTrue(provider.state.value is AppliesResult.RequestSuccessful)
        val sent = server.requests.last()
        assertEquals("ad-id", sent["x-easy-eaid"])
        assertEquals("1", sent["x-easy-optin-date"])
    }

    @Test
    fun regionFollowsTheCountryAndARefusalFails() {
        country = "US"
        assertEquals(ConsentRegion.US_CA, request("ad-id").blockingGet().region)
        country = "JP"
        assertEquals(ConsentRegion.OTHER, request("ad-id").blockingGet().region)
        assertTrue(runCatching { request("").blockingGet() }.isFailure)
    }

    @Test
    fun optInAppliesInItsRegionAndTakesAnEarlierGdprDecision() {
        val gdpr = ConsentController(gdprSettings, Clock(), object : vendorlist.VendorListProvider {
            override fun fetchVendorList(forceRefresh: Boolean, useCache: Boolean, timeout: Long?, notify: Boolean) = io.reactivex.Single.never<vendorlist.VendorListData>()
        })
        gdpr.setState(AdsConsentState.ACCEPTED)
        val optIn = GdprConsentManager(optInSettings, Clock(), provider, gdpr)
        assertFalse(optIn.isOptInApplied())

        provider.onAppliesReceived(AppliesData(ConsentRegion.OPT_IN, 1, false, false, false, AGateConfig(false, AGateRange.DEFAULT)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(optIn.isOptInApplied())
        assertEquals(ConsentStatus.ACCEPTED, optIn.getState())

        optIn.reset()
        gdpr.setState(AdsConsentState.PARTIAL)
        optIn.applyRegion(ConsentRegion.OPT_IN)
        assertEquals(ConsentStatus.REJECTED, optIn.getState())

        optIn.applyRegion(ConsentRegion.EU)
        assertFalse(optIn.isOptInApplied())
    }

    private fun unusedSession(): app.session.SessionTracker =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.session.SessionTracker::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as app.session.SessionTracker
}
