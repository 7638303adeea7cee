/*
 * Connects the AppLovin MAX SDK to the app's ad-network wrapper. It builds an initialization
 * configuration from a string-resource key and the current AdsConfig, applies the
 * creative-debugger flag and extra parameters, and starts the SDK. Config updates copy the
 * per-format disabled-network lists into AdNetworkPolicy, and they reapply the SDK settings once
 * an SDK instance exists. Each impression becomes a format-specific analytics event plus a
 * real-time revenue event. WrapperConfig merges the MAX and AppLovin configs, so either config can
 * enable the network.
 */
package ads.max

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import android.os.Bundle
import app.ads.config2.AdsConfig
import app.ads.config2.ApplovinConfig
import app.banner.BannerInfoProvider
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import app.init.AdEnvironment
import bidding.events.BidResultHandler
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.analytics.event.Event
import com.lorrafen.sudoku.android.R
import ads.config4.AdNetworkConfig

internal class AppLovinSdkAdapter(
    initialMaxConfig: AdsConfig,
    initialApplovinConfig: ApplovinConfig,
    private val eventTracker: BidResultHandler,
    env: AdEnvironment,
) : BaseAdNetworkWrapper<AppLovinSdkAdapter.WrapperConfig>(
    adNetwork = AdNetwork.Applovin,
    initialConfig = WrapperConfig(initialMaxConfig, initialApplovinConfig),
    di = env,
), ImpressionListener {
    /**
     * Stays null until startInit runs, and onConfigUpdated skips reapplying settings while it is
     * null.
     */
    private var sdk: AppLovinSdk? = null

    init {
        // Pushes the initial disabled-network lists into AdNetworkPolicy at construction. sdk is
        // still null here, so no SDK settings are touched.
        onConfigUpdated(WrapperConfig(initialMaxConfig, initialApplovinConfig))
    }

    override fun startInit(
        success: InitSuccessAction,
        failure: InitFailureHandler,
    ) {
        val context = context
        val sdkKey = context.getString(R.string.applovin_sdk_key)
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .applyAdUnitsIfNeeded()
            .build()

        // Settings are applied before initialize so the debugger flag and extra parameters are in
        // place when the SDK starts. Only the success action is handed to the callback.
        val sdk = AppLovinSdk.getInstance(context).apply {
            settings.applySettings()
            initialize(initConfig, SdkInitCallback(success))
        }
        // Kept so that later config updates can reapply settings to the same instance.
        this.sdk = sdk
    }

    override fun onImpression(
        ad: MaxWrapperAd,
        bannerInfoProvider: BannerInfoProvider?,
    ) {
        with(eventTracker) {
            // Each format gets its own event name. Banners add bid config and optional banner
            // info, and interstitials add the delay from clock under inter_delay.
            when (ad.adType) {
                AdType2.BANNER -> {
                    val builder = Event.Builder("ad_banner_impression_check")
                        .also { bidConfig.onEvent(it) }
                        .also { ad.fillAnalytics(it) }
                        .also { bannerInfoProvider?.onEvent(it) }
                    eventSink.track(builder.build())
                }
                AdType2.REWARDED -> {
                    val event = Event.Builder("ad_rewarded_impression_check")
                        .also { ad.fillAnalytics(it) }
                        .build()
                    eventSink.track(event)
                }
                AdType2.INTERSTITIAL -> {
                    val event = Event.Builder("ad_interstitial_impression_check")
                        .also { ad.fillAnalytics(it) }
                        .also { it.putInt(clock.getDelaySeconds(), "inter_delay") }
                        .build()
                    eventSink.track(event)
                }
            }

            // Sent after the when for every impression, whatever its format. Example: revenue
            // 0.0025 becomes priceValue 2.5 in MaxWrapperAd, and dividing by 1000 here restores
            // 0.0025.
            eventSink.trackRevenue(
                RevenueEventImpl(
                    adjustMediation = "applovin_max_sdk",
                    type = RevenueEvent.RevenueType.REAL_TIME_REVENUE,
                    name = "adjust_revenue_token",
                    data = Bundle(),
                    revenue = ad.priceValue / 1000, // priceValue holds revenue * 1000
                    currency = "USD",
                    network = ad.networkName,
                    adUnitId = ad.adUnitId,
                    placement = ad.placement,
                )
            )
        }
    }

    override fun onConfigUpdated(config: WrapperConfig) {
        // The lists are stored on the shared AdNetworkPolicy object rather than in this instance.
        with(config.maxConfig) {
            AdNetworkPolicy.networkDisabledForBanner = bannerDisabledNetworks
            AdNetworkPolicy.networkDisabledForInterstitial = interDisabledNetworks
            AdNetworkPolicy.networkDisabledForRewarded = rewardedDisabledNetworks
        }
        sdk?.settings?.applySettings()

        super.onConfigUpdated(config)
    }

    /**
     * Reads from config.maxConfig. Extra parameters are set one by one, so keys missing from a
     * later config are not cleared by this method.
     */
    fun AppLovinSdkSettings.applySettings() {
        setCreativeDebuggerEnabled(config.maxConfig.isCreativeDebuggerEnabled)
        config.maxConfig.sdkExtraParams.forEach { (key, value) ->
            setExtraParameter(key, value)
        }
    }

    private fun AppLovinSdkInitializationConfiguration.Builder.applyAdUnitsIfNeeded(): AppLovinSdkInitializationConfiguration.Builder {
        val maxConfig = config.maxConfig
        // When selective init is off, the builder is returned untouched and no ad-unit list is
        // set.
        if (!maxConfig.isSelectiveInitEnabled) {
            return this
        }

        val mainAdUnits = listOf(
            maxConfig.interstitialConfig.adUnitId,
            maxConfig.bannerConfig.adUnitId,
            maxConfig.rewardedConfig.adUnitId,
            maxConfig.bannerBiddingConfig.biddingAdUnitId,
            maxConfig.interBiddingConfig.biddingAdUnitId,
            maxConfig.rewardedBiddingConfig.biddingAdUnitId,
        )
        val additionalAdUnits = maxConfig.bannerConfig.adType.adUnits
        // The banner ad-type units come first. Empty IDs are dropped, but duplicates are kept.
        // Example: inter "a", additional ["b"] and every other ID empty gives ["b", "a"].
        val fullAdUnitList = (additionalAdUnits + mainAdUnits).filter { it.isNotEmpty() }

        return setAdUnitIds(fullAdUnitList)
    }

    /**
     * Pairs both configs. isAllowed and isEnabled are true when either side allows it, and
     * adNetwork defaults to the AppLovin config's network.
     */
    internal data class WrapperConfig(
        val maxConfig: AdsConfig,
        val applovinConfig: ApplovinConfig,
        override val adNetwork: AdNetwork = applovinConfig.adNetwork,
    ) : AdNetworkConfig {

        override fun isAllowed(
            adType: AdType2,
            adConfig: AdConfig2,
        ): Boolean =
            maxConfig.isAllowed(adType, adConfig) || applovinConfig.isAllowed(adType, adConfig)

        override val isEnabled: Boolean
            get() = maxConfig.isEnabled || applovinConfig.isEnabled
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
