package ads.partners

import android.app.Application
import android.content.Context
import com.lorrafen.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFactory

/** The consent screens' partner lists, read from the ad network registry; a new list version is told once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsPartnerListLoaderTest {

    private val settings = object : AdsPartnerSettings {
        override val versionStorage = PreferenceFactory(
            RuntimeEnvironment.getApplication().getSharedPreferences("partners", Context.MODE_PRIVATE)
        ).intPreference("ads_partner_list_version")
    }

    @Test
    fun listsTheConsentableNetworksAndTellsANewVersionOnce() {
        val first = AdsPartnerListLoader(settings)
        val consentable = AdNetwork.values().filter { it.isConsentable }
        assertEquals(consentable.filter { it.isIabPartner }.map { it.networkName }, first.iabPartners.map { it.name })
        assertEquals(consentable.filterNot { it.isIabPartner }.map { it.networkName }, first.boolPartners.map { it.name })
        assertTrue(first.boolPartners.isNotEmpty() && first.iabPartners.isNotEmpty())
        first.result.test().assertValue(Unit)
        assertEquals(AdNetwork.VERSION, settings.versionStorage.get())

        AdsPartnerListLoader(settings).result.test().assertNoValues().assertComplete()
    }
}
