package com.lorrafen.ads

/**
 * Mediation SDK the ads run through, with the [network] that stands for it and the formats the
 * post-bid cache may take from it.
 */
enum class MediationSdkConfig(
    val network: AdNetwork,
    val isBannerEnabled: Boolean,
    val isInterstitialEnabled: Boolean,
) {
    ApplovinMaxMode(AdNetwork.ApplovinMax, true, true),
    MelveLixMode(AdNetwork.MelveLix, true, true);

    companion object {
        val defaultMode: MediationSdkConfig = ApplovinMaxMode
    }
}

/** The mediation SDK as the ads config names it. */
typealias MediatorNetwork = MediationSdkConfig

/** The mediation SDK's name in ad revenue reports. */
fun sdkName(mediator: MediationSdkConfig): String = when (mediator) {
    MediationSdkConfig.ApplovinMaxMode -> "applovin_max_sdk"
    MediationSdkConfig.MelveLixMode -> "ironsource_sdk"
}
