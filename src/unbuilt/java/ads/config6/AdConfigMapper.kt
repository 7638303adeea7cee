/*
 * Turns a possibly null remote ads config DTO into a complete InterstitialConfig, using defaults
 * or coerced values wherever a field is missing. buildConfig first resolves the network config
 * through InterstitialConfigProvider. From the interstitial section it then derives the prebid,
 * price floor, postbid, force-close, retry, game-data and lanviTec settings. Interstitials are
 * enabled only if the remote flag allows it, at least one placement remains, and some bidding
 * source is on.
 */
package ads.config6

import app.ads.config3.ConfigProvider
import app.ads.config3.InterstitialConfigProvider
import app.config2.AdsConfigDto
import app.ads.config.dto.RemoteScatter
import app.interstitial2.ForceCloseConfig
import app.interstitial2.InterstitialConfig
import app.interstitial2.InterstitialLanviTecConfig
import app.interstitial.InterstitialGameDataConfig
import ads.config4.MediatorAdNetworkConfig
import app.postbid.PostBidConfigMapper
import app.postbid.PostBidConfigMapperImpl
import app.prebid.PrebidConfigMapper
import app.prebid.interstitial.InterstitialPrebidConfigMapper
import app.util.math.asFlag
import app.util.math.coerceInAtLeastOrDefault
import app.util.math.coerceIntInRange
import app.util.math.coerceTimeBetween
import app.util.math.isWithinSeconds
import app.prebid.PrebidInterstitialConfig
import com.lorrafen.ads.AdType
import java.util.concurrent.TimeUnit

internal class AdConfigMapper {

    private val configSource = InterstitialConfigProvider()

    fun buildConfig(
        configDto: AdsConfigDto?,
        scatterMap: Map<String, RemoteScatter>,
        mediatorConfig: MediatorAdNetworkConfig
    ): InterstitialConfig {
        // New prebid and postbid mappers are created on every call. The postbid mapper is fixed to
        // interstitials with the constructor values shown.
        val defPbm: PrebidConfigMapper = InterstitialPrebidConfigMapper()

        val defPbb: PostBidConfigMapper = PostBidConfigMapperImpl(
            AdType.INTERSTITIAL,
            10000L,
            1.0,
            1.0
        )

        // Resolved first because its enabled flag, its mediator network and its custom floor
        // bidding settings feed the bidding check, the postbid config and the price floors below.
        val resolvedConfig = configSource.buildConfig(configDto, mediatorConfig)

        // prebid config
        val prebidDto = configDto?.interstitial?.prebid
        val isPrebidEnabled = defPbm.isEnabled(prebidDto, scatterMap)
        val pbmConfig = PrebidInterstitialConfig(
            isPrebidEnabled,
            defPbm.timeoutOf(prebidDto),
            defPbm.adUnitsOf(prebidDto)
        )

        val priceFloors = ConfigProvider.toPriceFloors(
            source = configDto?.interstitial?.priceCeiling,
            biddingSettings = resolvedConfig.customFloorsConfig.biddingSettings
        )

        // postbid config
        val pbbConfig = defPbb.createConfig(
            configDto?.interstitial?.postbid,
            scatterMap,
            resolvedConfig.mediatorAdNetwork
        )

        // A missing forceClose section gives a disabled config with a 15 second timeout. When the
        // section is present, it is enabled only if the byte equals 1, and timeoutSec goes through
        // coerceIntInRange with bounds 0 and 30 and the same default of 15.
        val forceCloseConfig = configDto?.interstitial?.forceClose?.let { dto ->
            ForceCloseConfig(
                enabled = dto.enabled == 1.toByte(),
                timeoutSeconds = dto.timeoutSec?.toInt().coerceIntInRange(
                    min = 0,
                    max = 30,
                    default = 15
                ),
                adSources = dto.adSources,
                creativeIds = dto.creativeIds
            )
        } ?: ForceCloseConfig(
            enabled = false,
            timeoutSeconds = 15,
            adSources = null,
            creativeIds = null
        )

        // is some bidding available
        val isBiddingAvailable = resolvedConfig.enabled || pbbConfig.enabled || isPrebidEnabled

        // Blank names are dropped and duplicates collapse into the set; for example, ["a", "",
        // "a"] gives {"a"}. An empty result on its own disables interstitials.
        val placements = configDto?.interstitial?.placements.orEmpty().filter { it.isNotEmpty() }.toSet()

        // disabled when no placements are provided or no bidding is available
        val enabled = asFlag(true, configDto?.interstitial?.enabled) && placements.isNotEmpty() && isBiddingAvailable

        // show without connection, default is true
        val showWithoutConnection = asFlag(true, configDto?.interstitial?.showWithoutConnection)

        // minTimeBetweenInters is treated as seconds and stored as milliseconds, so 30 becomes
        // 30000.
        val delay = TimeUnit.SECONDS.toMillis(
            configDto?.interstitial?.minTimeBetweenInters.coerceTimeBetween(
                TimeUnit.SECONDS,
                0L,
                0L
            )
        )

        /* Retry Strategy */
        val retryStrategy = (configDto?.interstitial?.retryStrategy
            ?.takeIf { list ->
                list.isNotEmpty() && list.all {
                    // The remote list is used only when it is non-empty and every entry passes
                    // isWithinSeconds(2L); otherwise ExponentialDelays applies. The map then turns
                    // each entry into milliseconds, so the default becomes 2000 through 64000.
                    it.isWithinSeconds(2L)
                }
            }
            ?: ExponentialDelays.delaysSeconds)
            .map { TimeUnit.SECONDS.toMillis(it) }

        // waitPostbid stays off unless the remote config turns it on, while waitMediator below
        // defaults to on.
        val waitPostbid = asFlag(false, configDto?.interstitial?.waitPostbid)

        val waitMediator = asFlag(true, configDto?.interstitial?.waitMediator)

        // game data
        val gameData = configDto?.interstitial?.gameData
        // levelAttempt falls back to 0, and firstPlacements get the same blank-dropping,
        // deduplicating treatment as placements.
        val gameDataConfig = InterstitialGameDataConfig(
            levelAttempt = gameData?.levelAttempt.coerceIntInRange(
                min = 0,
                default = 0
            ),
            firstIntersPlacements = gameData?.firstPlacements.orEmpty().filter { it.isNotEmpty() }
                .toSet()
        )

        // Remote lanviTec settings apply only while the banner multi-placement config is disabled.
        // Otherwise, or when the section is missing, DEFAULT is used.
        val lanviTecConfig = configDto?.interstitial?.lanviTec?.takeIf { !mediatorConfig.bannerConfig.multiPlacementConfig.isEnabled }?.let {
            // Enabled only if at least one placement is listed; unlike the top-level placements,
            // blank names are kept here.
            val isEnabled = !it.placements.isNullOrEmpty()
            val placements = it.placements.orEmpty()

            // Counts default to 10 and impressionDelay to 120. userCap has a lower bound of 1 and
            // the others 0. localCapEnabled comes from passEnabled and defaults to true.
            InterstitialLanviTecConfig(
                enabled = isEnabled,
                placements = placements,
                impressionCount = it.impressionCount.coerceIntInRange(
                    min = 0,
                    default = 10
                ),
                sessionCount = it.sessionCount.coerceIntInRange(
                    min = 0,
                    default = 10
                ),
                userCap = it.userCap.coerceIntInRange(
                    min = 1,
                    default = 10
                ),
                impressionDelay = it.impressionDelay.coerceIntInRange(
                    min = 0,
                    default = 120
                ),
                impressionEveryN = it.impressionEveryN.coerceIntInRange(
                    min = 0,
                    default = 10
                ),
                localCapEnabled = asFlag(true, it.passEnabled)
            )
        } ?: InterstitialLanviTecConfig.DEFAULT

        // actionDelaySec alone is coerced with strict = true. threadCountLimit defaults to 200,
        // and firstInitDelaySeconds is bounded by 0 and 86400 with a default of 0.
        return InterstitialConfig(
            enabled = enabled,
            showWithoutConnection = showWithoutConnection,
            retryStrategy = retryStrategy,
            placements = placements,
            cappingDelayMs = delay,
            waitPostbid = waitPostbid,
            waitMediator = waitMediator, // by default on
            gameDataConfig = gameDataConfig,
            lanviTecConfig = lanviTecConfig,
            actionDelaySec = configDto?.interstitial?.actionDelay.coerceIntInRange(
                min = 0,
                strict = true,
                default = 0
            ),
            prebidConfig = pbmConfig,
            adNetworkConfig = resolvedConfig,
            postbidConfig = pbbConfig,
            threadCountLimit = configDto?.interstitial?.threadCountLimit.coerceInAtLeastOrDefault(200),
            priceFloors = priceFloors,
            forceCloseConfig = forceCloseConfig,
            firstInitDelaySeconds = configDto?.interstitial?.firstInitDelaySec.coerceIntInRange(
                min = 0,
                max = 86400,
                default = 0
            )
        )
    }
}
