package ads.max

import adinit.NetworksInitTracker
import android.app.Application
import app.consent2.ConsentInfo
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import consent.applies.ConsentRegion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules MAX's ads and revenue rest on: network names, formats, and which network may serve a type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaxNetworkRulesTest {

    private val consentBefore = NetworksInitTracker.consentProvider

    @After
    fun tearDown() {
        NetworksInitTracker.consentProvider = consentBefore
        AdNetworkPolicy.bannerNetworks = emptySet()
        AdNetworkPolicy.interstitialNetworks = emptySet()
        AdNetworkPolicy.rewardedNetworks = emptySet()
    }

    @Test
    fun maxNetworkNamesMapAfterCaseAndSpacesAreDropped() {
        assertEquals(AdNetwork.AdMob, AdNetworkMapper.toAdNetwork("Google AdMob"))
        assertEquals(AdNetwork.Amazon, AdNetworkMapper.toAdNetwork("Amazon Publisher Services"))
        assertEquals(AdNetwork.Vungle, AdNetworkMapper.toAdNetwork("Liftoff Monetize"))
        // Not in MAX's table: the registry's own name, else Unknown.
        assertEquals(AdNetwork.BidMachine, AdNetworkMapper.toAdNetwork(AdNetwork.BidMachine.networkName))
        assertEquals(AdNetwork.Unknown, AdNetworkMapper.toAdNetwork("Some New Network"))
    }

    @Test
    fun formatsMapToTheProgramsAdTypes() {
        assertEquals(AdType.BANNER, AdFormatMapper.toAdType(MaxAdFormat.LEADER))
        assertEquals(AdType.INTERSTITIAL, AdFormatMapper.toAdType(MaxAdFormat.REWARDED_INTERSTITIAL))
        assertEquals(AdType.REWARDED, AdFormatMapper.toAdType(MaxAdFormat.REWARDED))
    }

    @Test
    fun aNetworkServesOnlyTheTypesItIsListedFor() {
        NetworksInitTracker.consentProvider = null
        AdNetworkPolicy.bannerNetworks = setOf(AdNetwork.Ogury)
        AdNetworkPolicy.interstitialNetworks = setOf(AdNetwork.Ogury)

        assertTrue(AdNetworkPolicy.isAllowedForFormat(AdNetwork.Ogury, MaxAdFormat.BANNER))
        assertFalse(AdNetworkPolicy.isAllowedForFormat(AdNetwork.Ogury, MaxAdFormat.REWARDED))
        assertFalse("without a type it must be listed for all three", AdNetworkPolicy.isAllowed(AdNetwork.Ogury))

        // A network that opt-in consent limits is let through whatever the lists say.
        NetworksInitTracker.consentProvider = object : ConsentInfo {
            override fun isOptInRequired() = true
            override fun isOptInAccepted() = false
            override val region = ConsentRegion.OTHER
            override fun isGdprApplicable() = false
            override fun isCcpaApplicable() = false
            override val tcfString: String? = null
            override val ccpaString: String? = null
            override fun isNetworkAllowed(network: String) = false
        }
        assertTrue(AdNetworkPolicy.isAllowed(AdNetwork.Ogury))
        assertFalse(AdNetworkPolicy.isAllowed(AdNetwork.BidMachine))
    }
}
