package ads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lorrafen.ads.AdsComponent
import com.lorrafen.sudoku.android.R
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The game's side of the ads: shows interstitials and rewarded videos at the game's placements
 * through the ads facade, and knows whether the player has bought "remove ads". Without the facade
 * ([ads] null) no ad is shown, as the facade does while ads are off.
 *
 * An interstitial shown before opening a screen holds the screen's intent back; once the ad is
 * closed the intent goes to the screen that asked, through [observeInterstitialResult].
 *
 * "Remove ads" is bought through the billing module ([BillingManager], started on the first
 * purchase or restore): the ads stop once the store hands back a purchase of the product that the
 * billing module has validated and kept.
 */
class AdsManager internal constructor(
    private val application: Application,
    private val ads: AdsComponent?,
) {
    private val prefs = application.getSharedPreferences(PREFS_FILE_NAME, Application.MODE_PRIVATE)
    private val adFree = BehaviorSubject.createDefault(prefs.getBoolean(PREFS_KEY_DISABLE_ADS, false))
    private val interstitialResults = PublishSubject.create<Unit>()
    private val rewardedStates = PublishSubject.create<Int>()
    private val heldIntents = LinkedHashMap<String, Intent>()
    /** Intents of closed interstitials, kept until their screen observes (a full-screen ad pauses it). */
    private val releasedIntents = LinkedHashMap<String, Intent>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        // the facade's state flows answer a single 0 until its init has ended: followed from then on
        if (ads != null) scope.launch {
            ads.initialization().await()
            // the controllers start switched off: the stored remove-ads state switches them on (or keeps them off)
            ads.setAdsDisabled(isAdFree())
            ads.interstitialFlow()
                .onEach { state -> if (state == INTERSTITIAL_CLOSED) releaseHeldIntents() }
                .launchIn(scope)
            ads.rewardedFlow().onEach { rewardedStates.onNext(it) }.launchIn(scope)
        }
    }

    fun isAdFree(): Boolean = adFree.value == true

    fun observeAdsFree(): Observable<Boolean> = adFree.distinctUntilChanged()

    /** Bought "remove ads" (or restored it): no ads from now on. */
    fun setAdFree(adFree: Boolean) {
        prefs.edit().putBoolean(PREFS_KEY_DISABLE_ADS, adFree).apply()
        ads?.setAdsDisabled(adFree)
        this.adFree.onNext(adFree)
    }

    /**
     * Shows an interstitial at [placement] before [intent] is opened from the screen [from].
     * Returns false when no ad is shown: the caller opens the intent itself.
     */
    fun showInterstitial(placement: String, from: String, intent: Intent): Boolean {
        if (isAdFree() || ads?.showInterstitial(placement) != true) return false
        synchronized(heldIntents) { heldIntents[from] = intent }
        return true
    }

    /** Intents held back by an interstitial shown from [screenName], once the ad is closed. */
    fun observeInterstitialResult(screenName: String): Observable<Bundle> =
        interstitialResults.startWith(Unit).concatMapMaybe {
            Maybe.fromCallable<Bundle> { synchronized(heldIntents) { releasedIntents.remove(screenName) }?.let { Bundle().apply { putParcelable("INTENT", it) } } }
        }

    fun isRewardedAvailable(placement: String): Boolean = ads?.isRewardedReady(placement) == true

    /** Shows a rewarded video at [placement]; false when none is shown. */
    @Suppress("UNUSED_PARAMETER")
    fun showRewarded(placement: String, level: Int): Boolean = ads?.showRewarded(placement) == true

    fun onScreenChanged(screen: AppScreen?) {
        handleNewScreen(screen?.name)
    }

    /** The screen by name, as the Unity host gives it. */
    fun handleNewScreen(screenName: String?) {
        ads?.handleNewScreen(screenName)
    }

    fun onWindowFocused(screen: AppScreen?) = onScreenChanged(screen)

    fun onDialogDismissed() {
        ads?.onUserAction()
    }

    /** States of the rewarded video (1: one is loaded and can be shown). */
    fun observeRewardedState(): Observable<Int> = rewardedStates

    fun isInterstitialReady(): Boolean = !isAdFree() && ads?.isInterstitialReady(START_LEVEL) == true

    /** The cross promo as the app comes back to the foreground; false when none is shown. */
    @Suppress("UNUSED_PARAMETER")
    fun showLanviTec(activity: Activity): Boolean = !isAdFree() && ads?.showInterstitial(APP_FOREGROUND) == true

    /** The game's own rate dialog after a win, instead of the interstitial; off unless the config turns it on. */
    fun rateConfig(): RateConfig = RateConfig(prefs.getBoolean(PREFS_KEY_CUSTOM_RATE, false))

    class RateConfig(private val customRate: Boolean) {
        fun isCustomRateEnabled(): Boolean = customRate
    }

    fun isNoAdsPurchased(): Boolean = isAdFree()

    /** The rewarded video is off (the game over screen then hides its ad marker): the facade turns it off with the ads removed. */
    fun isRewardedDisabled(): Boolean = isAdFree()

    /** The About screen's "more games" link promotes other apps, like an ad: hidden once ads are removed. */
    fun isMoreGamesDisabled(): Boolean = isAdFree()

    /** Opens the store's purchase of "remove ads" over [activity]; nothing when already bought. */
    fun purchaseRemoveAds(activity: Activity?) {
        if (activity == null || isAdFree()) return
        val billing = billing() ?: return
        scope.launch { billing.launchFlow(activity, application.getString(R.string.remove_ads_product_id)) }
    }

    /** Asks the store again for what the player owns; a kept "remove ads" among it stops the ads. */
    fun restorePurchases() {
        val billing = billing() ?: return
        scope.launch { billing.refreshPurchases() }
    }

    private var observedBilling: BillingManager? = null

    /** The billing module, created on first use; null while it can't start (its consent is not there yet). */
    private fun billing(): BillingManager? = synchronized(this) {
        val billing = BillingManager.instance ?: runCatching {
            val removeAds = application.getString(R.string.remove_ads_product_id)
            BillingManager(application, application.getString(R.string.billing_public_key), linkedMapOf(removeAds to BillingClient.ProductType.INAPP))
        }.onFailure { Timber.w(it, "Billing can't start") }.getOrNull()?.also { BillingManager.instance = it }
        if (billing != null && billing !== observedBilling) {
            observedBilling = billing
            // the billing module keeps only the purchases that passed its validator
            billing.client.remoteSource.purchases
                .onEach { purchases -> if (purchases.any(::isRemoveAds)) setAdFree(true) }
                .launchIn(scope)
        }
        billing
    }

    private fun isRemoveAds(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            application.getString(R.string.remove_ads_product_id) in purchase.products

    private fun releaseHeldIntents() {
        synchronized(heldIntents) { releasedIntents.putAll(heldIntents).also { heldIntents.clear() } }
        interstitialResults.onNext(Unit)
    }

    companion object {
        private const val PREFS_FILE_NAME = "com.lorrafen.ADS_IN_APP"
        private const val PREFS_KEY_DISABLE_ADS = "disable_ads_purchased"
        private const val INTERSTITIAL_CLOSED = 4
        private const val PREFS_KEY_CUSTOM_RATE = "custom_rate_enabled"
        private const val START_LEVEL = "start_level"
        private const val APP_FOREGROUND = "app_foreground"

        @Volatile
        private var instance: AdsManager? = null

        /** Joins the game to the ads facade; called once at start by AdsBootstrap. */
        @JvmStatic
        fun init(application: Application, ads: AdsComponent?): AdsManager =
            instance ?: synchronized(this) { instance ?: AdsManager(application, ads).also { instance = it } }

        @JvmStatic
        fun getInstance(): AdsManager = checkNotNull(instance) { "AdsManager is used before AdsBootstrap.initialize" }
    }
}
