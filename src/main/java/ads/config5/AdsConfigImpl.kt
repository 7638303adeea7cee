/*
 * Holds one concrete ads configuration as an immutable data class, so equals and hashCode compare
 * every constructor property. If the values passing through AdsConfigManagerImpl are instances of
 * this class, its distinctUntilChanged drops a config only when every field equals the previous
 * one, and copy() can derive a changed config without altering the original.
 */
package ads.config5

import analytics.AnalyticsConfigImpl
import ads.amazon.AmazonConfigImpl
import ads.bidmachine.BidMachineConfigImpl
import ads.config.BannerConfigImpl
import ads.googleconfig.GoogleAdManagerConfigImpl
import app.ads.config2.ApplovinConfigImpl
import app.ads.config2.AdsConfig as MaxAdsConfig
import app.ads.mediation.IronSourceConfigImpl
import app.ads.mediation.MelveLixConfigImpl
import app.admob2.AdMobConfigImpl
import app.config.RewardedConfig
import app.interstitial2.InterstitialConfigImpl
import app.velsavio.VelsavioConfigImpl
import app.testing.TestingConfigImpl
import com.lorrafen.ads.MediatorNetwork
import inmobi.InMobiConfigImpl
import network.miterix.MiterixConfigImpl
import liftoff.LiftOffConfigImpl
import ogury.config.OguryConfigImpl
import pangle2.PangleConfigImpl
import pubnative.PubnativeConfigImpl

/**
 * Most properties narrow the interface types to their Impl classes through covariant val
 * overrides, so code holding an AdsConfigImpl sees concrete types; isEnabled, mediatorNetwork,
 * maxConfig, bannerConfig and rewardedConfig keep the interface's declared types. The constructor
 * order differs from the interface's order, so positional construction must follow this list.
 */
internal data class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorNetwork: MediatorNetwork,
    override val maxConfig: MaxAdsConfig,
    override val melveLixConfig: MelveLixConfigImpl,
    override val adMobConfig: AdMobConfigImpl,
    override val amazonConfig: AmazonConfigImpl,
    override val bidMachineConfig: BidMachineConfigImpl,
    override val ironSourceConfig: IronSourceConfigImpl,
    override val inMobiConfig: InMobiConfigImpl,
    override val liftOffConfig: LiftOffConfigImpl,
    override val pubnativeConfig: PubnativeConfigImpl,
    override val googleAdManagerConfig: GoogleAdManagerConfigImpl,
    override val miterixConfig: MiterixConfigImpl,
    override val oguryConfig: OguryConfigImpl,
    override val applovinConfig: ApplovinConfigImpl,
    override val pangleConfig: PangleConfigImpl,
    override val velsavioConfig: VelsavioConfigImpl,
    override val bannerConfig: BannerConfigImpl,
    override val interstitialConfig: InterstitialConfigImpl,
    override val rewardedConfig: RewardedConfig,
    override val analyticsConfig: AnalyticsConfigImpl,
    override val testingConfig: TestingConfigImpl
) : AdsConfig
