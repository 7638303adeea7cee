/*
 * Handles one rewarded request through the MelveLix SDK. It checks that the provider is
 * initialized and enabled, records an attempt, and forwards any loaded bid. Then it creates a
 * fresh LevelPlayRewardedAd and suspends until that ad's listener reports a load or a failure. A
 * successful load is wrapped in MelveLixRewardedImpl, which takes over the ad's listener, with
 * revenue scaled into the price. A timeout cancels the wait and clears the listener of an ad still
 * loading.
 */
package ironsource.rewarded

import android.app.Activity
import ads.config4.AdUnitConfig
import ads.mediation.melvelix.MelveLixAdInfo2
import app.cyvonor.ControllerAttemptTracker
import app.firstparty.DefaultDependencyHolder
import app.impression.ImpressionId
import app.mediation.rewarded.RewardedMediator
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import app.rewarded.RewardedEventTracker
import app.value.DoubleBox
import com.lorrafen.ads.AdProvider
import kotlinx.coroutines.Deferred
import com.lorrafen.ads.AdType
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import services2.DelegatingComponents
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Loads rewarded ads through the MelveLix mediator.
 */
internal class MelveLixRewardedMediatorManager(components: DelegatingComponents) :
    RewardedMediator {

    private val provider = components.outer
    private val settings = components.root.mediatorStore
    /**
     * Construction throws ClassCastException unless the mediator store is a
     * DefaultDependencyHolder; this clock timestamps attempt starts and load completions.
     */
    private val clock = (settings as DefaultDependencyHolder).clock
    private val sessionTracker = components.root.sessionTracker
    /**
     * Session component that supplies the bid through load() and the slot UUID sent with it.
     */
    private val rewardedConfig = components.session

    /**
     * Read through the provider on every access, so a config change applies to the next check and
     * the next ad unit id.
     */
    private val adSettings: AdUnitConfig
        get() = provider.config.rewardedConfig

    override fun events(): Deferred<Unit> = provider.stateFlow

    override suspend fun showRewarded(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        attemptTracker: ControllerAttemptTracker,
    ): RewardedResult {
        // Taken before the checks, so early failures and loads share one start time, which also
        // becomes the load start in MelveLixAdInfo2.
        val startTime = clock.now()

        // The first failing check names the error; for example, an uninitialized provider reports
        // "Provider not initialized." even when it is also disabled.
        val error = when {
            !isInitialized -> "Provider not initialized."
            !adSettings.isEnabled -> "Provider disabled."
            !isReady -> "Request Rate Limited."
            else -> null
        }

        // Started even for requests that fail the checks, so each early exit below can finish the
        // attempt with its reason.
        attemptTracker.startAttempt(AdProvider.MEDIATOR, time = startTime)

        if (error != null) {
            attemptTracker.finishAttempt(AdProvider.MEDIATOR, failReason = error)
            return RewardedResult.Failure(error)
        }

        // A bid is sent to MelveLix only when one loads; without it the ad loads with no bid
        // data.
        val bid = rewardedConfig.load()
        if (bid != null) {
            provider.sendBidData(IronSourceAds.AdFormat.REWARDED, rewardedConfig.amperSettings.slotUuid, bid)
        }

        return coroutineScope {
            // When enabled, a load that runs past timeoutMillis ends with a timeout exception
            // rather than a Failure result; for example, 5000 gives the SDK five seconds.
            if (params.timeoutEnabled) {
                withTimeout(params.timeoutMillis.milliseconds) {
                    loadAd(impressionId, attemptTracker, startTime)
                }
            } else {
                loadAd(impressionId, attemptTracker, startTime)
            }
        }
    }

    private suspend fun loadAd(
        impressionId: ImpressionId,
        attemptTracker: ControllerAttemptTracker,
        startTime: Long,
    ): RewardedResult = suspendCancellableCoroutine { cont ->
        val isAwaiting = AtomicBoolean(true)
        // A new ad object is made for each request. isAwaiting stays true until a successful load,
        // so the cancellation handler can tell a still-loading ad from one handed to
        // MelveLixRewardedImpl.
        val ad = LevelPlayRewardedAd(adSettings.adUnitId)
        ad.setListener(object : MelveLixRewardedListenerAdapter() {
            override fun onAdLoadFailed(adError: LevelPlayAdError) {
                val error = adError.errorMessage
                attemptTracker.finishAttempt(AdProvider.MEDIATOR, failReason = error)
                // The listener is dropped on failure, so later callbacks from this ad go nowhere.
                ad.setListener(null)
                val failure = RewardedResult.Failure(error)
                // Skips resuming when a timeout or cancellation has already ended the wait.
                if (cont.isActive) {
                    cont.resume(failure)
                }
            }

            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                // Revenue is multiplied by 1000; for example, 0.0025 becomes 2.5, and the same
                // value is the result price.
                val loadedAdInfo = MelveLixAdInfo2(
                    AdType.REWARDED,
                    impressionId,
                    startTime,
                    clock.now(),
                    DoubleBox(adInfo.revenue * 1000),
                    adSettings.adUnitId,
                    adInfo.instanceId,
                    adInfo.instanceName,
                    null,
                    adInfo.adNetwork,
                )

                val rewardedTracker = RewardedEventTracker(
                    loadedAdInfo,
                    true,
                    settings
                )
                val result = RewardedResult.Success(
                    ad = MelveLixRewardedImpl(
                        adInfo = loadedAdInfo,
                        tracker = rewardedTracker,
                        sessionTracker = sessionTracker,
                        melveLixAd = ad
                    ),
                    null,
                    price = DoubleBox(adInfo.revenue * 1000)
                )
                // MelveLixRewardedImpl's constructor has already swapped in its own listener;
                // clearing the flag stops a later cancellation from removing it.
                isAwaiting.set(false)
                attemptTracker.finishAttempt(AdProvider.MEDIATOR, loadedAdInfo)
                if (cont.isActive) {
                    cont.resume(result)
                }
            }
        })

        // Only an ad still loading loses its listener; a loaded ad keeps the one set by
        // MelveLixRewardedImpl.
        cont.invokeOnCancellation {
            if (isAwaiting.get()) {
                ad.setListener(null)
            }
        }

        // Called last, once the listener and cancellation handler are in place, so no load
        // callback arrives before they exist.
        ad.loadAd()
    }

    override val isInitialized: Boolean get() = provider.isInitialized

    /**
     * True only when the provider is initialized and the rewarded ad unit is enabled.
     */
    override val isReady: Boolean get() = isInitialized && adSettings.isEnabled

}
