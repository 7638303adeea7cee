package consent.purpose

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import ads.partners.AdsPartnerListStateInfo
import app.bitset.BitSetImpl
import app.consent.gdpr.GdprConsentStateInfo
import app.consent.privacy.EPrivacyConsentStateInfo
import app.consent2.ConsentManager
import app.consent2.ConsentManagerFactory
import com.lorrafen.sudoku.gui.splash.SplashActivity
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.sudoku.android.R
import consent.server.ConsentServer
import consent.ui.ConsentFragmentFactory
import consent3.ConsentHost
import consent7.AgapConsentStateInfo
import k9.ConsentComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import purpose.PurposeType
import ui.text.ResourceProvider
import vendorlist.VendorData
import vendorlist.VendorListData
import vendorlist.VendorListStateInfo

/** A purpose's learn-more page over the consent host: the purpose, its text, and the vendors that ask for it. */
@RunWith(RobolectricTestRunner::class)
class PurposeLearnMoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ConsentServer({ "DE" })
    private val previous: ConsentManager? = ConsentManager.FACTORY.value
    private var splash: org.robolectric.android.controller.ActivityController<SplashActivity>? = null

    init {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        System.setProperty("consent.server.url", server.url)
    }

    @After
    fun tearDown() {
        // The consent screens' navigator is the process's: the host gives it up as it goes.
        splash?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ConsentManager.FACTORY.value = previous
        server.stop()
        System.clearProperty("consent.server.url")
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun thePurposesPageListsTheVendorsAskingForIt() {
        ConsentManager.FACTORY.value = ConsentManagerFactory.create(context)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { this.splash = it }.setup().get()
        fun page() = splash.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        awaitUntil { (page() as? ConsentHost)?.view != null }

        // The ad preferences have loaded the vendor list into the host's cache, and the player taps a purpose.
        val store = PurposeData(PurposeType.PURPOSE, 1, "Store information", "Store it on the device", listOf("A cookie"))
        val vendor = VendorData(1, "One", listOf(store), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null, "https://one.example", "", null)
        val cache = (splash.supportFragmentManager.fragmentFactory as ConsentFragmentFactory).melraNoCache
        runBlocking {
            cache.loadSettings(
                ResourceProvider(context), VendorListData(3, 7, "en", listOf(store), emptyList(), emptyList(), emptyList(), listOf(vendor)),
                emptyList(), emptyList(), emptyList(), emptyList(),
                GdprConsentStateInfo(VendorListStateInfo(3, 7, BitSetImpl(1), BitSetImpl(1), BitSetImpl(1), null, BitSetImpl(1)), AdsPartnerListStateInfo(emptyMap())),
                EPrivacyConsentStateInfo(AnalyticsListStateInfo(emptyMap(), emptyMap())), AgapConsentStateInfo(emptyMap()), false
            )
        }
        ConsentComponent.requireValue().navigator.openPurposeDetails(store)
        awaitUntil { ((page() as? LearnMoreFragment)?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.childCount ?: 0) >= 6 }

        val list = page()!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val rows = (0 until list.childCount).map { row ->
            val view = list.getChildAt(row)
            if (view is TextView) view.text.toString() else view.findViewById<TextView>(R.id.text).text.toString()
        }
        assertEquals(listOf("Store information", "Store it on the device", "Illustrations", "A cookie", "Vendors requesting consent (1)", "One"), rows.take(6))
    }
}
