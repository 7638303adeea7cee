package ads

import android.app.Activity
import android.os.Looper
import identification.Identification
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import standin.ValidatorServer
import android.util.Base64
import app.billing2.BillingManager
import androidx.preference.Preference
import com.lorrafen.sudoku.gui.settings.SettingsActivityPhone
import com.lorrafen.sudoku.gui.settings.SettingsFragment
import app.consent2.ConsentManager
import app.consent2.ConsentState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import io.reactivex.Completable
import io.reactivex.Observable
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.onlineWithAdId

/**
 * The settings screen's "Remove ads" and "Restore purchases" on the game's ads API as the program's
 * start (MainGame) makes it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPurchaseTest {

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }

    /** The Play Store's signing key: only this test holds one, the program none. */
    private val store: KeyPair = keys.generateKeyPair()

    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private val programConsent = ConsentManager.FACTORY.value
    private val programBilling = BillingManager.instance
    private val adsInstance = AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private var programAds: Any? = null
    private var consented = false

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AdsBootstrap.initialize(app).blockingAwait()
        programAds = adsInstance.get(null)
        // a player still in the consent (unless a test says otherwise): the billing module's own
        // start waits for it (the purchase flow and a restore asked for by the player do not)
        ConsentManager.FACTORY.value = object : ConsentManager {
            override fun start() = Completable.never()
            override fun observeState() = Observable.never<ConsentState>()
            override fun awaitConsent() = if (consented) Completable.complete() else Completable.never()
            override fun onEasyConsentGranted() {}
            override fun onPrivacyConsentGranted() {}
            override fun onFinalConsentProvided() {}
            override fun getStateFlow(): Observable<app.consent2.ConsentInfo> = Observable.never()
            override fun detectRegion() = consent.applies.ConsentRegion.OTHER
            override fun consentUpdates() = io.reactivex.Observable.never<Unit>()
            override fun showPrivacySettings() {}
        }
        // the game's ads API lives as long as the process: an earlier test's one keeps that test's
        // application (and the purchases stored there); a new player's is made on this application
        adsInstance.set(null, AdsManager(app, null))
        BillingManager.instance = null
    }

    @After
    fun reset() {
        StandInStore.clear()
        BillingManager.instance = programBilling
        ConsentManager.FACTORY.value = programConsent
        adsInstance.set(null, programAds)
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

    /** Lets the billing module's background work and the main thread run. */
    private fun settle(times: Int = 25, until: () -> Boolean = { false }) {
        repeat(times) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun programWithStoreKey() {
        val app = RuntimeEnvironment.getApplication()
        BillingManager.instance = BillingManager(
            app,
            Base64.encodeToString(store.public.encoded, Base64.NO_WRAP),
            linkedMapOf("remove_ads" to BillingClient.ProductType.INAPP),
        )
    }

    /** The player taps "Remove ads" on the settings screen. */
    @Test
    fun buyingRemoveAdsStopsTheAdsOnceTheStoreHandsBackASignedPurchase() {
        programWithStoreKey()
        val ads = AdsManager.getInstance()
        assertFalse(ads.isNoAdsPurchased() || ads.isRewardedDisabled())
        val settings = Robolectric.buildActivity(SettingsActivityPhone::class.java).setup().get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment
        val removeAds = settings.findPreference<Preference>("remove_banner_ads")!!

        removeAds.performClick()
        settle()
        assertFalse("the store is unpaid", ads.isAdFree())

        StandInStore.addPurchase(removeAds(store))
        removeAds.performClick()
        settle { ads.isAdFree() && !removeAds.isVisible }
        assertTrue(ads.isAdFree())
        assertTrue(ads.isNoAdsPurchased() && ads.isRewardedDisabled())
        assertFalse("the purchase rows hide", removeAds.isVisible)
    }

    @Test
    fun purchasesThatDoNotPassTheValidatorKeepTheAds() {
        // the program's own billing has no store key: even a purchase the store holds is refused
        StandInStore.addPurchase(removeAds(store))
        val ads = AdsManager.getInstance()
        ads.purchaseRemoveAds(activity)
        ads.restorePurchases()
        settle()
        assertFalse(ads.isAdFree())
        assertEquals(emptyList<Purchase>(), BillingManager.instance!!.client.remoteSource.purchases.value)

        // signed with another key than the store's
        BillingManager.instance = null
        programWithStoreKey()
        StandInStore.clear()
        StandInStore.addPurchase(removeAds(keys.generateKeyPair()))
        ads.restorePurchases()
        settle()
        assertFalse(ads.isAdFree())
    }

    @Test
    fun restoreFindsRemoveAdsBoughtOnAnotherDevice() {
        programWithStoreKey()
        StandInStore.addPurchase(removeAds(store))
        val ads = AdsManager.getInstance()

        ads.restorePurchases()
        settle { ads.isAdFree() }
        assertTrue(ads.isAdFree())
    }

    @Test
    fun aKeptPurchaseIsReportedToTheValidatorOnceThePlayerHasConsented() {
        val app = RuntimeEnvironment.getApplication()
        val validator = ValidatorServer()
        System.setProperty("billing.validator.url", validator.url)
        try {
            onlineWithAdId(app)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            consented = true
            programWithStoreKey()
            StandInStore.addPurchase(removeAds(store))
            val ads = AdsManager.getInstance()

            ads.restorePurchases()
            // the player is in the game (the lifecycle module's activity tracker follows this
            // test's application): the billing module connects and reports
            val activities = (LifecycleImpl.FACTORY.requireValue() as LifecycleImpl).activityTracker
            app.unregisterActivityLifecycleCallbacks(activities)
            app.registerActivityLifecycleCallbacks(activities)
            activity
            app.unregisterActivityLifecycleCallbacks(activities)
            settle(times = 250) { synchronized(validator.reports) { validator.reports.isNotEmpty() } }
            assertTrue(ads.isAdFree())
            val reported = validator.reports.single()["purchases"].asJsonArray.single().asJsonObject
            assertEquals("remove_ads", reported["json"].asJsonObject["productId"].asString)
            assertEquals("inapp", reported["type"].asString)
            // reported once: a later restore sends nothing again
            ads.restorePurchases()
            settle()
            assertEquals(1, validator.reports.size)
        } finally {
            validator.stop()
            System.clearProperty("billing.validator.url")
        }
    }
}
