package com.lorrafen.billing.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.billing2.BillingManager
import app.consent2.ConsentManager
import app.consent2.ConsentState
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayer
import io.reactivex.Completable
import io.reactivex.Observable
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.settle
import unity.bridge.UnityMessenger

/** The Unity host's store calls: init, then a purchase that the unpaid store refuses. */
@RunWith(RobolectricTestRunner::class)
class BillingPluginTest {

    private val received = mutableListOf<Pair<String, String>>()
    private val programConsent = ConsentManager.FACTORY.value
    private val programBilling = BillingManager.instance

    /** The program's singletons and the host's statics go back, or later tests would run "under Unity". */
    @After
    fun reset() {
        BillingManager.instance = programBilling
        ConsentManager.FACTORY.value = programConsent
        UnityPlayer.currentActivity = null
        UnityMessenger.mainHandler = null
        UnityMessenger.messageHandler = null
    }

    @Test
    fun aPurchaseTheStoreDoesNotSellIsReportedToUnityAsFailed() {
        // a player still in the consent: the billing module's own start waits on it (the host's calls do not)
        ConsentManager.FACTORY.value = object : ConsentManager {
            override fun start() = Completable.never()
            override fun observeState() = Observable.never<ConsentState>()
            override fun awaitConsent() = Completable.never()
            override fun onEasyConsentGranted() {}
            override fun onPrivacyConsentGranted() {}
            override fun onFinalConsentProvided() {}
            override fun getStateFlow(): Observable<app.consent2.ConsentInfo> = Observable.never()
            override fun detectRegion() = consent.applies.ConsentRegion.OTHER
            override fun consentUpdates() = io.reactivex.Observable.never<Unit>()
            override fun showPrivacySettings() {}
        }
        // the Unity host: its activity and its message handler
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityMessenger.mainHandler = Handler(Looper.getMainLooper())
        UnityMessenger.messageHandler = JavaMessageHandler { method, parameters -> received += method to parameters }

        BillingPlugin.EasyStoreInit("""{"appKey":"","logs":true,"nonconsumable":["coins"]}""")
        settle { received.any { it.first == "ESUpdateTransactionsFinished" } }
        BillingPlugin.EasyStoreBuy("""{"productId":"coins","offerToken":""}""")
        settle { received.any { it.first == "ESPaymentTransactionFailed" } }

        // Unity first gets the purchases the player owns (none), then the refused purchase
        assertEquals("[]", JSONObject(received.first { it.first == "ESUpdateTransactionsFinished" }.second).getString("purchases"))
        val failed = received.filter { it.first == "ESPaymentTransactionFailed" }.single()
        assertEquals("1", JSONObject(failed.second).getString("errorCode"))
    }
}
