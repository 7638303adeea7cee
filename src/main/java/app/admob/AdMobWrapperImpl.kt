/*
 * Wires AdMob into the shared base wrapper. Construction applies the initial config and then
 * launches a coroutine on the main-thread default scope. That coroutine waits for the tracker's
 * AdMob init signal and then mutes the app. startInit hands SDK initialization to the SDK and
 * reports completion through InitCompleteListener.
 */
package app.admob

import adinit.BaseAdNetworkWrapper
import adinit.InitFailureHandler
import adinit.InitSuccessAction
import ads.impressions.ImpressionCheckReporter
import ads.impressions.ImpressionEventFactory
import analytics.FullAnalytics
import app.admob2.AdMobConfig
import app.valderia.InterstitialDelayGate
import app.coroutines2.AppScopes
import app.init.AdEnvironment
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch

/**
 * Implements [AdMobConfigSource] interface.
 */
internal class AdMobWrapperImpl(
    initialConfig: AdMobConfig,
    analytics: FullAnalytics,
    interstitialDelayGate: InterstitialDelayGate,
    environment: AdEnvironment,
) : BaseAdNetworkWrapper<AdMobConfig>(
    adNetwork = AdNetwork.AdMob,
    initialConfig = initialConfig,
    di = environment,
), AdMobConfigSource{

    /**
     * Built on first access, so analytics and the delay gate are wrapped into an
     * ImpressionCheckReporter only once the logger is read.
     */
    val adMobLogger: ImpressionEventFactory by lazy {
        ImpressionCheckReporter(
            analytics = analytics,
            sessionInfo = interstitialDelayGate
        )
    }

    init {
        // onConfigUpdated is an overridable member called from the constructor, which is why this
        // warning is suppressed.
        @Suppress("LeakingThis")
        onConfigUpdated(initialConfig)

        // Launching keeps construction from blocking while the job suspends until the tracker's
        // AdMob completable finishes.
        AppScopes.defaultScope.launch {
            invoke()
        }
    }

    override fun startInit(
        initSuccessAction: InitSuccessAction,
        initFailureHandler: InitFailureHandler
    ) {
        // Context comes from the base wrapper, and success is reported only when the SDK calls the
        // listener back.
        MobileAds.initialize(context, InitCompleteListener(initSuccessAction))
    }
}
