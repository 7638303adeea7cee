package ads.mediator.banner

import ads.request.AdRequest2
import ads.settings.MediatorSettings
import app.ads.utils.FloorPolicyProvider
import app.pricing.PriceCalculatorProvider
import app.waterfall.WaterfallReporter
import connection.ConnectionMonitorProvider
import logging.LoggerProvider
import sdk.SdkInitializerProvider
import timeout.TimeoutPolicyProvider

/**
 * Bundles every service a banner mediator manager may need, so either manager type is built from
 * the same object.
 */
public class BannerMediatorDependencies(
    val settings: MediatorSettings,
    val logger: LoggerProvider,
    val timeoutPolicy: TimeoutPolicyProvider,
    val placementResolver: AdRequest2,
    val sdkInitializer: SdkInitializerProvider,
    val connectionMonitor: ConnectionMonitorProvider,
    val bannerTracker: WaterfallReporter,
    val floorPolicy: FloorPolicyProvider,
    val priceCalculator: PriceCalculatorProvider
)
