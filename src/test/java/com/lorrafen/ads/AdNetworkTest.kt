package com.lorrafen.ads

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ad network registry that config, revenue reports and consent look networks up in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdNetworkTest {

    @Test
    fun namesAreFoundWhateverTheirCaseAndUnknownNamesFallBack() {
        assertSame(AdNetwork.AdMob, AdNetwork.fromString("ADMOB"))
        assertSame(AdNetwork.Unknown, AdNetwork.fromString("no_such_network"))
        assertSame(AdNetwork.Unknown, AdNetwork.fromString("", fallbackToAsIs = true))
        val asIs = AdNetwork.fromString("Some_Network", fallbackToAsIs = true)
        assertEquals("Some_Network", asIs.networkName)
        assertNotSame(asIs, AdNetwork.fromString("Some_Network", fallbackToAsIs = true))
    }

    @Test
    fun biddingVariantsUnifyToTheirBaseNetworkAndMediatorsToThemselves() {
        assertSame(AdNetwork.AdMob, AdNetwork.fromString("admob_native_prebid").unifyAdNetwork())
        assertSame(AdNetwork.Amazon, AdNetwork.AmazonPostBid.unifyAdNetwork())
        assertSame(AdNetwork.ApplovinMax, AdNetwork.ApplovinMax.unifyAdNetwork())
        assertSame(AdNetwork.Unknown, AdNetwork.fromString("x", fallbackToAsIs = true).unifyAdNetwork())
    }

    @Test
    fun consentableNetworksShowATitleAndMediatorsTakeNoConsent() {
        val context = RuntimeEnvironment.getApplication()
        AdNetwork.values().filter { it.isConsentable }.forEach { network ->
            val title = network.titleResId ?: return@forEach
            assertTrue("$network", context.getString(title).isNotBlank())
        }
        assertFalse(AdNetwork.ApplovinMax.isConsentable)
        assertFalse(AdNetwork.MelveLix.isIabPartner)
    }
}
