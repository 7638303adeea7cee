package app.mediation.setup

import ads.control.AdStateController
import ads.control.RetryDelay
import ads.rewarded2.RewardedCallbackController
import app.activity2.ActivityTracker
import app.ads.utils.AdApplicationTracker
import app.valderia.ValdeRiaStore
import app.config.RewardedConfigImpl
import app.mediation.rewarded.RewardedMediatorManagerProxy
import app.predict.ImpressionSession
import app.rewarded.RewardedAdAdapter
import app.rewarded3.ConfigHolder
import app.rewarded4.RewardedBidLoader
import ad.showdelay.AdShowDelayFeatureImpl
import bidresult.CustomFloorManager
import app.time.Clock
import network2.ConnectionManager
import app.session.SessionTracker
import auction.attempt.AuctionReporter
import ads.config5.AdsConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * Plain holder with no logic, its members under the names RewardedControllerImpl reads.
 * preBidProvider and postBidProvider share a type and can be swapped without a compile error.
 */
internal class MediatorDependencies(
    val adSettings: AdStateController,
    val eventTracker: ImpressionSession,
    val retryDelay: RetryDelay,
    val config: RewardedConfigImpl,
    val mediator: RewardedMediatorManagerProxy,
    val preBidProvider: RewardedBidLoader,
    val postBidProvider: RewardedBidLoader,
    val lanviTecProvider: ConfigHolder,
    val analyticsTracker: RewardedAdAdapter,
    val callbackHolder: RewardedCallbackController,
    val connectivity: ConnectionManager,
    val clock: Clock,
    val activityProvider: ActivityTracker,
    val appStateSource: AdApplicationTracker,
    val sessionTracker: SessionTracker,
    val valdeRiaStore: ValdeRiaStore,
    val floorManager: CustomFloorManager,
    val configManager: StateFlow<AdsConfig>,
    val auctionLogger: AuctionReporter,
    val showDelayFeature: AdShowDelayFeatureImpl
)
