package vendorlist

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import agate.AgateState
import app.agate2.AGateAction
import app.agate2.AGateRange
import app.consent.ConsentModule
import consent.applies.AGateConfig
import app.consent2.ConsentManagerFactory
import app.consent3.ConsentProvider
import com.google.gson.Gson
import consent.applies.ConsentRegion
import consent.server.VendorListServer
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import sessions.Sessions

/**
 * The TCF vendor list as the consent module keeps it: stored once fetched, fetched in the background
 * on entering the EU and on a locale change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VendorListRepositoryTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = VendorListServer(mapOf(("en" to 48) to """
        {"gvlSpecificationVersion": 3, "vendorListVersion": 48,
         "purposes": {"1": {"id": 1, "name": "Store", "description": "Store", "illustrations": []}},
         "vendors": {"10": {"id": 10, "name": "One", "purposes": [1], "urls": [{"privacy": "https://one.example"}]}}}
    """.trimIndent()))
    private val storedVersion get() = ConsentProvider(context, Gson()).gdprStore.getVendorListVersion().get()
    private val programSessions = Sessions.value
    private val programConnection = ConnectionManager.value
    private val programComponents = ConsentManagerFactory.components
    private val programModule = ConsentManagerFactory.module

    init {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        System.setProperty("consent.vendorlist.url", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("consent.vendorlist.url")
        Sessions.value = programSessions
        ConnectionManager.value = programConnection
        ConsentManagerFactory.components = programComponents
        ConsentManagerFactory.module = programModule
    }

    /** The consent part as the program starts it, for a user last seen in [region]. */
    private fun start(region: ConsentRegion): ConsentModule {
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        ConnectionManager.value = ConnectionManager(context)
        ConsentProvider(context, Gson()).appliesStore.getRegion().set(region)
        ConsentManagerFactory.create(context)
        return ConsentManagerFactory.module!!
    }

    @Test
    fun theAdsPagesListIsStoredAndServedOffline() {
        val gdpr = start(ConsentRegion.EU).consentManager.gdprConsent()
        assertEquals(listOf(10), gdpr.vendorList().blockingGet().vendors.map { it.id })
        assertEquals(48, storedVersion)

        server.stop()
        assertEquals(48, gdpr.vendorList().blockingGet().version)
    }

    @Test
    fun enteringTheEuFetchesTheListInTheBackground() {
        val applies = start(ConsentRegion.OTHER).sessionRepository
        // Outside the EU, with no consent asked yet, the list is not needed.
        applies.regionSetting.set(ConsentRegion.US_CA)
        Thread.sleep(500)
        assertEquals(-1, storedVersion)

        applies.regionSetting.set(ConsentRegion.EU)
        assertEquals(48, awaitStored())
    }

    @Test
    fun aLocaleChangeRefreshesTheList() {
        start(ConsentRegion.EU)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, storedVersion)

        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(48, awaitStored())
    }

    @Test
    fun whileTheAgeGateBlocksTheUserNothingIsFetched() {
        val agate = start(ConsentRegion.EU).consentManager.agateController
        agate.configHolder.state.value = AgateState(AGateConfig(true, AGateRange.DEFAULT), AGateAction.BLOCKED)
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        assertEquals(-1, storedVersion)
    }

    private fun awaitStored(): Int {
        val end = System.currentTimeMillis() + 10_000
        while (storedVersion != 48 && System.currentTimeMillis() < end) Thread.sleep(20)
        return storedVersion
    }
}
