package ads

import android.os.Looper
import android.util.Base64
import app.billing2.BillingManager
import androidx.preference.Preference
import billing.events.BillingEvent
import billing.events.ProductPurchaseFailedEvent
import com.lorrafen.sudoku.gui.settings.SettingsActivityPhone
import com.lorrafen.sudoku.gui.settings.SettingsFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import identification.Identification
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ValidatorServer
import testing.idleUntil
import testing.newPlayerAcceptsTheTerms
import testing.settle

/**
 * The settings screen's "Remove ads" and "Restore purchases" on the game's ads API that the program's start (MainGame)
 * made, over the start's own consent manager and facade. Each test is a new player's first start (a sandbox of its
 * own: a new process, no purchase kept, no consent given unless the test's player gives it).
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPurchaseTest {

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }

    /** The Play Store's signing key: only this test holds one, the program none. */
    private val store: KeyPair = keys.generateKeyPair()

    @After
    fun reset() {
        StandInStore.clear()
    }

    private fun removeAds(signedWith: KeyPair, token: String = "t-1"): Purchase {
        val json = """{"orderId":"GPA.1","packageName":"com.lorrafen.sudoku","productId":"remove_ads","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token"}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(signedWith.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        return Purchase(json, signature)
    }

    /** The program's billing with the store's key (the build's `billing_public_key` is empty: the maker's). */
    private fun programWithStoreKey(): BillingManager = BillingManager(
        RuntimeEnvironment.getApplication(),
        Base64.encodeToString(store.public.encoded, Base64.NO_WRAP),
        linkedMapOf("remove_ads" to BillingClient.ProductType.INAPP),
    ).also { BillingManager.instance = it }

    /** The player opens the settings screen: its rows by key. */
    private fun settings(): (String) -> Preference {
        val screen = Robolectric.buildActivity(SettingsActivityPhone::class.java).setup().get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment
        return { key -> screen.findPreference(key)!! }
    }

    /** The purchases with [token] that the billing module's validator refuses from now on (it tells them in its log only). */
    private fun refused(token: String, block: (List<String>) -> Unit) {
        val refused = CopyOnWriteArrayList<String>()
        val log = java.util.logging.Logger.getLogger("com.lorrafen.billing")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) {
                if (record.message.startsWith("Got an invalid purchase") && "\"$token\"" in record.message) refused += token
            }
            override fun flush() {}
            override fun close() {}
        }
        log.addHandler(handler)
        try {
            block(refused)
        } finally {
            log.removeHandler(handler)
        }
    }

    /** A player's tap on "Remove ads" with the store unpaid, then with the store handing back a signed purchase. */
    @Test
    @Config(instrumentedPackages = ["standin", "app.billing2"])
    fun buyingRemoveAdsStopsTheAdsOnceTheStoreHandsBackASignedPurchase() {
        val billing = programWithStoreKey()
        val ads = AdsManager.getInstance()
        assertFalse(ads.isNoAdsPurchased() || ads.isRewardedDisabled())
        val removeAds = settings()("remove_banner_ads")
        val events = CopyOnWriteArrayList<BillingEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        billing.client.events.onEach { events += it }.launchIn(scope)

        removeAds.performClick()
        assertTrue(settle { events.any { it is ProductPurchaseFailedEvent } })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the store is unpaid", ads.isAdFree())

        StandInStore.addPurchase(removeAds(store))
        removeAds.performClick()
        assertTrue(settle { ads.isAdFree() && !removeAds.isVisible })
        assertTrue(ads.isNoAdsPurchased() && ads.isRewardedDisabled())
        scope.cancel()
    }

    @Test
    @Config(instrumentedPackages = ["standin", "app.billing3"])
    fun purchasesThatDoNotPassTheValidatorKeepTheAds() {
        val ads = AdsManager.getInstance()
        val row = settings()
        // the program's own billing has no store key: even a purchase the store holds is refused
        StandInStore.addPurchase(removeAds(store))
        refused("t-1") { refused ->
            row("remove_banner_ads").performClick()
            row("restore_purchases").performClick()
            assertTrue(settle { refused.size == 2 })
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(ads.isAdFree())
            assertEquals(emptyList<Purchase>(), BillingManager.instance!!.client.remoteSource.purchases.value)
        }

        // signed with another key than the store's
        programWithStoreKey()
        StandInStore.clear()
        StandInStore.addPurchase(removeAds(keys.generateKeyPair(), "t-2"))
        refused("t-2") { refused ->
            row("restore_purchases").performClick()
            assertTrue(settle { refused.isNotEmpty() })
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(ads.isAdFree())
        }
    }

    /** Before any consent: a restore the player asks for does not wait for it (the billing module's own start does). */
    @Test
    @Config(instrumentedPackages = ["standin", "app.restore"])
    fun restoreFindsRemoveAdsBoughtOnAnotherDevice() {
        programWithStoreKey()
        StandInStore.addPurchase(removeAds(store))
        val ads = AdsManager.getInstance()

        settings()("restore_purchases").performClick()
        assertTrue(settle { ads.isAdFree() })
    }

    @Test
    @Config(instrumentedPackages = ["standin", "billing"])
    fun aKeptPurchaseIsReportedToTheValidatorOnceThePlayerHasConsented() {
        val validator = ValidatorServer()
        System.setProperty("billing.validator.url", validator.url)
        try {
            // the ads off by the server's config: the facade starts no network
            newPlayerAcceptsTheTerms("""{"ads": {"enabled": 0}}""") {
                Identification.requireValue().setLocalIdEnabled(false)
                Identification.requireValue().setFirebaseIdEnabled(false)
                // the player is in the game: the billing module connects and reports
                programWithStoreKey()
                StandInStore.addPurchase(removeAds(store))
                val ads = AdsManager.getInstance()

                settings()("restore_purchases").performClick()
                assertTrue(settle { synchronized(validator.reports) { validator.reports.isNotEmpty() } && ads.isAdFree() })
                val reported = validator.reports.single()["purchases"].asJsonArray.single().asJsonObject
                assertEquals("remove_ads", reported["json"].asJsonObject["productId"].asString)
                assertEquals("inapp", reported["type"].asString)
                // reported once: a later restore sends nothing again
                ads.restorePurchases()
                assertFalse(idleUntil(5) { synchronized(validator.reports) { validator.reports.size > 1 } })
            }
        } finally {
            validator.stop()
            System.clearProperty("billing.validator.url")
        }
    }
}
