/*
 * Declares the read-only shape of the whole ads configuration: a global enabled flag, the chosen
 * MediatorNetwork, and one sub-config per ad network or ad format. AdsConfigImpl supplies the
 * values, AdsConfigManagerImpl publishes them as a flow, and listeners and MediatorNetworkHolder
 * read them.
 */
package ads.config5

import ads.amazon.AmazonConfig
import ads.bidmachine.BidMachineConfig
import ads.config.BannerConfigImpl
import ads.googleconfig.GoogleAdManagerConfig
import app.ads.config2.ApplovinConfig
import app.ads.config2.AdsConfig as MaxAdsConfig
import app.ads.mediation.IronSourceConfig
import app.ads.mediation.MelveLixConfig
import app.admob2.AdMobConfig
import app.config.RewardedConfig
import app.interstitial2.InterstitialConfig
import app.velsavio.VelsavioConfig
import app.testing.TestingConfig
import analytics.AnalyticsConfig
import com.lorrafen.ads.MediatorNetwork
import inmobi.InMobiConfig
import network.miterix.MiterixConfig
import liftoff.LiftOffConfig
import ogury.config.OguryConfig
import pangle2.PangleConfig
import pubnative.PubnativeConfig

internal interface AdsConfig {
    val isEnabled: Boolean
    val miterixConfig: MiterixConfig
    val ironSourceConfig: IronSourceConfig
    /**
     * The MAX config type is imported under the alias MaxAdsConfig because its simple name,
     * AdsConfig, would clash with this interface's own name.
     */
    val maxConfig: MaxAdsConfig
    val adMobConfig: AdMobConfig
    val oguryConfig: OguryConfig
    val interstitialConfig: InterstitialConfig
    val mediatorNetwork: MediatorNetwork
    val rewardedConfig: RewardedConfig
    /**
     * Unlike most members, this is typed to the concrete BannerConfigImpl rather than an
     * interface.
     */
    val bannerConfig: BannerConfigImpl
    val inMobiConfig: InMobiConfig
    val velsavioConfig: VelsavioConfig
    val pangleConfig: PangleConfig
    val analyticsConfig: AnalyticsConfig
    val applovinConfig: ApplovinConfig
    val liftOffConfig: LiftOffConfig
    val amazonConfig: AmazonConfig
    val bidMachineConfig: BidMachineConfig
    val pubnativeConfig: PubnativeConfig
    val testingConfig: TestingConfig
    val melveLixConfig: MelveLixConfig
    val googleAdManagerConfig: GoogleAdManagerConfig
}
