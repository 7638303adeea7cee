package app.mediation.setup

import ads.control.AdStateController
import ads.control.RetryDelay
import ads.rewarded2.AdRequestFactory
import app.activity2.ActivityTracker
import app.ads.utils.AdApplicationTracker
import app.valderia.ValdeRiaStore
import app.config.RewardedConfigImpl
import app.mediation.rewarded.RewardedMediatorManagerProxy
import app.predict.ImpressionSession
import app.rewarded.RewardedAdapter
import app.rewarded3.ConfigHolder
import app.rewarded4.RewardedBidLoader
import ad.showdelay.AdShowDelayFeatureImpl
import bidresult.CustomFloorManager
import io.bidmachine.internal.b_2
import network2.ConnectionManager
import events.ErrorReporter
import metrics.AdMetrics
import ads.max.AppLovinSdkAdapter

/**
 * Plain holder with no logic. Property names do not match their types (adapterSettings is an
 * AdStateController, dispatcher is an AppLovinSdkAdapter), so go by the type when wiring.
 * primaryTracker and secondaryTracker share a type and can be swapped without a compile error.
 */
class MediatorDependencies(
    val adapterSettings: AdStateController,
    val networkConfig: ImpressionSession,
    val retryTimeout: RetryDelay,
    val cacheStore: RewardedConfigImpl,
    val mediatorProxy: RewardedMediatorManagerProxy,
    val primaryTracker: RewardedBidLoader,
    val secondaryTracker: RewardedBidLoader,
    val timer: ConfigHolder,
    val placementRules: RewardedAdapter,
    val adRequestFactory: AdRequestFactory,
    val connectionManager: ConnectionManager,
    val bidStore: b_2,
    val activityTracker: ActivityTracker,
    val sessionTimer: AdApplicationTracker,
    val errorReporter: ErrorReporter,
    val rewardPolicy: ValdeRiaStore,
    val galdaLor: CustomFloorManager,
    val dispatcher: AppLovinSdkAdapter,
    val adMetrics: AdMetrics,
    val logger: AdShowDelayFeatureImpl
)
