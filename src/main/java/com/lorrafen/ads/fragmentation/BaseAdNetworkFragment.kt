/*
 * Shared base for per-network consent adapters. IAB consent enters through the final
 * iabConsentConsumer and is forwarded at once to the subclass's iabConsentConsumerInner. When
 * waitInitForConsent is set and the network is not initialized yet, the consent is held instead. A
 * coroutine started in the constructor on the given scope waits for NetworksInitTracker's
 * initialization signal and then applies the held value. Subclasses override only the Inner
 * callback, boolConsentConsumer, enableTesting and the priority.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkConfig
import adinit.NetworksInitTracker
import fragmentation.AdNetworkAdapter
import app.consent2.ConsentInfo
import consentlog.ConsentLog
import consent.applies.ConsentRegion
import flow.Scopes
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

abstract class BaseAdNetworkFragment(
    final override val adNetwork: AdNetwork,
    val context: Context,
    private val waitInitForConsent: Boolean = false,
    scope: CoroutineScope = Scopes.uiScope,
) : AdNetworkAdapter {

    /**
     * consent received before the network was initialized
     */
    private val consentAds: AtomicReference<ConsentInfo?> = AtomicReference(null)

    override val boolConsentConsumer: ((Boolean, ConsentRegion) -> Unit)? = null
    final override val iabConsentConsumer: ((ConsentInfo) -> Unit) = { consentAds ->
        onIabConsent(consentAds)
    }
    open val iabConsentConsumerInner: ((ConsentInfo) -> Unit)? = null
    override val enableTesting: ((Boolean) -> Unit)? = null

    /**
     * we don't need consent in the rest of the world by default
     */
    override val needConsentInRoW: Boolean = false

    init {
        if (waitInitForConsent) {
            scope.launch {
                initCompletable.await() //waits for sdk initialization
                // getAndSet(null) clears the slot, so a held consent is applied at most once.
                // Because set overwrites, only the latest consent received before initialization
                // is applied.
                consentAds.getAndSet(null)?.also { lastConsent ->
                    ConsentLog.log(Level.CONFIG) { "$adNetwork consent: APPLY, network initialized" }
                    iabConsentConsumerInner?.invoke(lastConsent)
                }
            }
        }
    }

    override fun determineConsentPriority(mediator: MediationSdkConfig): Int {
        // The inherited result is discarded, so every subclass that does not override this gets
        // 128.
        super.determineConsentPriority(mediator)
        return 128
    }

    fun ConsentInfo.isPersonalized(): Boolean {
        return isNetworkAllowed(adNetwork.networkName)
    }

    @JvmName("isPersonalizedConsent")
    fun isPersonalized(consent: ConsentInfo): Boolean = consent.isPersonalized()

    fun String?.shortConsentLog(): String? {
        // Keeps the first 10 characters and always appends "...": "ABCDEFGHIJKL" becomes
        // "ABCDEFGHIJ...", "abc" becomes "abc...", and null stays null.
        return this?.let { "${take(10)}..." }
    }

    @JvmName("shortConsentLogOf")
    fun shortConsentLog(value: String?): String? = value.shortConsentLog()

    open fun isInitialized(): Boolean = NetworksInitTracker.isInitialized(adNetwork)

    open val initCompletable: Deferred<Unit>
        get() = NetworksInitTracker.initCompletable(adNetwork)

    /**
     * util method to postpone consent value if waitInitForConsent = true
     * we will wait until network initialize
     */
    private fun onIabConsent(consentAds: ConsentInfo) {
        if (waitInitForConsent && !isInitialized()) {
            ConsentLog.log(Level.CONFIG) { "$adNetwork consent: WAIT for initialization..." }
            this.consentAds.set(consentAds)
        } else {
            iabConsentConsumerInner?.invoke(consentAds)
        }
    }
}
