package ads.max.interstitial

import android.app.Activity
import ads.lifecycle.NetworkFilter
import ads.max.AppLovinSdkAdapter
import app.ads.config2.BiddingConfig
import app.ads.config2.MediatorConfig
import app.cyvonor.ControllerAttemptTracker
import app.events2.EventComponents
import app.impression.ImpressionId
import app.pricing.GaldaLorSource
import app.pricing.GaldaLorSourceImpl
import app.value.DoubleBox
import app.waterfall.WaterfallListener
import bidresult.CustomFloorData
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import interstitial5.InterstitialMediatorParams
import interstitial5.InterstitialResult
import app.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.ApplicationTracker
import log.Logger

/**
 * The main (non-floors) MAX interstitial load: one request at the mediator ad unit. Without
 * bidding the price ceiling and an enabled custom floor go with it and the shown ad counts its
 * impression for the ceiling; with floor-target bidding a non-zero floor target is the price.
 * A cycle whose network filter refuses MAX does not load here.
 */
internal class MainInterstitialMediatorLoader(
    activity: Activity,
    adMeta: MediatorConfig,
    config: BiddingConfig,
    private val impressionTracker: GaldaLorSourceImpl,
    featureConfig: EventComponents,
    provider: AppLovinSdkAdapter,
    clock: Clock,
    private val adCounter: WaterfallListener,
    interstitialAttemptTracker: ControllerAttemptTracker,
    private val analyticsStore: NetworkFilter,
    retryTimeout: ApplicationTracker,
) : MaxInterstitialLoader(
    activity, provider, adMeta, clock, null, featureConfig, interstitialAttemptTracker, retryTimeout
) {

    private val bidding: BiddingConfig = config

    override val config: AdConfig2 = AdConfig2.MEDIATOR

    override val priceSource: GaldaLorSource? = if (bidding.isEnabled) null else impressionTracker

    override suspend fun loadSuspending(params: InterstitialMediatorParams, impressionId: ImpressionId) {
        if (!analyticsStore.isAllowed(AdNetwork.ApplovinMax)) {
            Logger.d { "$TAG main load -> not allowed in this cycle" }
            load(false)
            return
        }
        // Without bidding an enabled custom floor from the params is used as is; with
        // floor-target bidding a non-zero floor target becomes the floor.
        val floorTarget = params.floorTarget != 0.0
        val customFloor = if (bidding.isEnabled || !params.customFloor.isEnabled) {
            if (bidding.isEnabled && bidding.mode == BiddingConfig.BiddingMode.CustomFloors2 && floorTarget) {
                CustomFloorData(DoubleBox(params.floorTarget), true, false)
            } else {
                CustomFloorData.DEFAULT
            }
        } else {
            params.customFloor
        }
        // Other bidding modes send no price.
        val price = customFloor.value.takeIf { !bidding.isEnabled || bidding.mode == BiddingConfig.BiddingMode.CustomFloors2 }
        val extras = if (bidding.isEnabled) emptyMap()
        else mapOf("mCv4b" to impressionTracker.priceFor(AdType2.INTERSTITIAL)?.toString())

        waitForeground()
        controllerAttemptTracker.startAttempt(this.config, customFloor, clock.now())
        runInterruptibleLoad {
            launch(Dispatchers.IO) { scheduleTMax(params.timeoutMillis, params.timeoutEnabled) }
            launch {
                val result = loadSuspending(params.mediatorAdUnit, price, customFloor, impressionId, extras)
                if (!isCompleted()) result.waterfallInfo()?.let(adCounter::onWaterfallInfo)
                Logger.d { "$TAG main load -> $result" }
                if (result is InterstitialResult.Success) completeWith(result)
                load(false)
            }
        }
    }

    private companion object {
        const val TAG = "MaxMediatorLoader [INTER][Main]"
    }
}
