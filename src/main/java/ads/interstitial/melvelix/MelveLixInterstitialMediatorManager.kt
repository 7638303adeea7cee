/*
 * Loads a LevelPlay interstitial through a suspending call and returns an InterstitialResult. load
 * opens a tracker attempt and rejects early when the provider is uninitialized or disabled. It may
 * then send bid data, create a fresh ad and wait for the load callbacks, under an optional
 * timeout. Success, SDK failure and cancellation before a load each finish the attempt with a
 * result or a reason. A successful load hands the ad to a MelveLixInterstitial, which then owns
 * its listener.
 */
package ads.interstitial.melvelix

import android.app.Activity
import app.coroutines4.withOptionalTimeout
import app.events2.EventComponents
import app.value.DoubleBox
import ads.mediation.melvelix.MelveLixAdInfo2
import ads.mediation.melvelix.MelveLixNetworkAdapter
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.AdProvider
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import interstitial2.InterstitialEventLogger
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import interstitial5.InterstitialShowable
import app.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import services.DelegatingServices

internal class MelveLixInterstitialMediatorManager(services: DelegatingServices) : InterstitialShowable {

    private val provider: MelveLixNetworkAdapter = services.settings

    private val events: EventComponents = services.components

    private val clock: Clock = services.components.providers.clock

    private val adapterFactory: ProviderAdapter = services.storage

    /**
     * Exposes the provider's stateFlow as the deferred that callers await.
     */
    override fun events(): Deferred<Unit> = provider.stateFlow

    override val isInitialized: Boolean get() = provider.isInitialized

    /**
     * True only when the provider is initialized and interstitials are enabled in its config.
     */
    override val isReady: Boolean get() = provider.isInitialized && provider.config.interstitialConfig.isEnabled

    override suspend fun load(activity: Activity, params: InterstitialMediatorParams): InterstitialResult {
        val startTime = clock.now()
        params.controllerAttemptTracker.startAttempt(AdProvider.MEDIATOR, time = startTime)
        // The checks run in order and the first that fails wins, so an uninitialized provider
        // reports "Provider not initialized." even when it is also disabled.
        val checkFailure: InterstitialResult.Failure? = when {
            !provider.isInitialized -> InterstitialResult.Failure("Provider not initialized.")
            !provider.config.interstitialConfig.isEnabled -> InterstitialResult.Failure("Provider disabled.")
            !isReady -> InterstitialResult.Failure("Request Rate Limited.")
            else -> null
        }
        // Closes the attempt started above with the failure reason before returning, so the
        // attempt does not stay open.
        checkFailure?.let { failure ->
            params.controllerAttemptTracker.finishAttempt(AdProvider.MEDIATOR, failReason = failure.error,)
            return failure
        }
        val adAdapter = adapterFactory
        // Bid data is sent only when the adapter's load returns a value, together with the slot
        // UUID from its interstitial settings.
        adAdapter.load()?.let { it->
            val adFormats = adAdapter.amperSettings.slotUuid
            provider.sendBidData(IronSourceAds.AdFormat.INTERSTITIAL, adFormats, it)
        }
        return coroutineScope {
            withOptionalTimeout(params.timeoutEnabled, params.timeoutMillis.milliseconds) {
                suspendCancellableCoroutine<InterstitialResult> { continuation ->
                    // Stays true until the ad has loaded; a cancelled load then drops the listener.
                    val isCancelled = AtomicBoolean(true)
                    // A new ad object is made for every call, so concurrent loads do not share
                    // listeners.
                    val interstitialAd = LevelPlayInterstitialAd(provider.config.interstitialConfig.adUnitId)
                    interstitialAd.setListener(object : MelveLixAdListenerBase() {
                        override fun onAdLoadFailed(error: LevelPlayAdError) {
                            val errorMessage = error.errorMessage
                            params.controllerAttemptTracker.finishAttempt(AdProvider.MEDIATOR, failReason = errorMessage)
                            // Detaches the listener so this load produces no further callbacks.
                            interstitialAd.setListener(null)
                            val failure: InterstitialResult = InterstitialResult.Failure(errorMessage)
                            // The isActive check skips resuming a continuation that has already
                            // completed or been cancelled by the timeout.
                            if (continuation.isActive)  continuation.resume(failure)
                        }

                        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                            // Revenue is multiplied by 1000, so 0.0015 is stored as 1.5.
                            val cpmUsd = 1000.0
                            val currentAd = MelveLixAdInfo2(
                                AdType2.INTERSTITIAL,
                                params.impressionId,
                                startTime,
                                clock.now(),
                                DoubleBox(adInfo.revenue * cpmUsd),
                                adInfo.adUnitId,
                                adInfo.instanceId,
                                adInfo.instanceName,
                                adInfo.creativeId,
                                adInfo.adNetwork
                            )
                            val adData = InterstitialEventLogger(
                                currentAd,
                                true,
                                events,
                            )
                            // Building MelveLixInterstitial swaps this load listener for the
                            // shown-ad listener through its init block.
                            val result = InterstitialResult.Success(
                                MelveLixInterstitial(
                                    currentAd,
                                    adData,
                                    interstitialAd,
                                    clock = clock
                                ),
                                null,
                                DoubleBox(adInfo.revenue * cpmUsd)
                            )
                            // This is cleared before resuming, so a later cancellation neither
                            // detaches the listener the interstitial now owns nor records a second
                            // finish.
                            isCancelled.set(false)
                            params.controllerAttemptTracker.finishAttempt(AdProvider.MEDIATOR, adInfo = currentAd,)
                            if (continuation.isActive) continuation.resume(result)
                        }
                    })
                    // Runs only on cancellation, whether from the caller or the timeout. It cleans
                    // up only while the ad has not loaded.
                    continuation.invokeOnCancellation {
                        if (isCancelled.get()) {
                            interstitialAd.setListener(null)
                            params.controllerAttemptTracker.finishAttempt(AdProvider.MEDIATOR, failReason = "Load cancelled or timed out.",)
                        }
                    }
                    // The load starts only after the listener and the cancellation handler are in
                    // place, so no callback arrives unhandled.
                    interstitialAd.loadAd()
                }
            }
        }
    }

}
