/*
 * Decides whether a LanviTec interstitial may show. canShow checks the config, the session id and
 * counters from the settings store in a fixed order. It returns false at the first failed check
 * and logs the reason at FINE level when logging is on. config is mutable so it can be replaced
 * after construction.
 */
package interstitial

import app.interstitial3.InterstitialAdUnit
import app.interstitial2.InterstitialLanviTecConfig
import app.session.SessionTracker
import app.valderia.ValdeRiaStore
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Manager for LanviTec interstitial ads.
 */
internal class LanviTecManager(
    initialConfig: InterstitialLanviTecConfig,
    components: LanviTecComponents,
    sessionTracker: SessionTracker,
    settings: ValdeRiaStore
) {

    val components: LanviTecComponents
    private val sessionTracker: SessionTracker
    private val settings: ValdeRiaStore
    var config: InterstitialLanviTecConfig

    init {
        this.components = components
        this.sessionTracker = sessionTracker
        this.settings = settings
        this.config = initialConfig
    }

    /**
     * Check if LanviTec is allowed to show with specified [placementId]
     */
    fun canShow(placementId: String?): Boolean {
        // Taking one snapshot means every check in this call sees the same config, even if the
        // field is reassigned meanwhile.
        val config = config
        val adLog = InterstitialAdUnit.EASY_INTER
        val level = Level.FINE
        val logger = adLog.logger
        if (adLog.isEnabled) {
            logger.log(level, "[LanviTecManager] CONFIG: $config")
        }
        if (!config.isEnabled) {
            if (adLog.isEnabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: disabled in config")
            }
            return false
        }
        // A null placementId skips the placement check entirely.
        if (placementId != null && !config.placements.contains(placementId)) {
            if (adLog.isEnabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: placement is not declared in the config")
            }
            return false
        }
        // With sessionCount 3, session ids below 3 are refused.
        if (sessionTracker.session.id < config.sessionCount) {
            if (adLog.isEnabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: session count is not reached")
            }
            return false
        }
        // This threshold and the delay check below apply only when impressionEveryN is 0. The
        // every-N rule replaces both.
        if (config.impressionEveryN == 0 && settings.interstitialImpressionCount < config.impressionCount) {
            if (adLog.isEnabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: impression count is not reached")
            }
            return false
        }
        // userCap is an inclusive ceiling. With a cap of 2, shows are refused once two LanviTec
        // impressions are counted.
        if (settings.interstitialLanviTecImpressionCount >= config.userCap) {
            if (adLog.isEnabled) {
                logger.log(level, "[LanviTecManager] can't show LanviTec: user cap was reached")
            }
            return false
        }
        // A delay of 0 disables the check. Elapsed time is truncated to whole seconds and equality
        // still refuses: with a 30 s delay, 30,999 ms elapsed counts as 30 and is refused.
        if (config.impressionEveryN == 0 && config.impressionDelaySec > 0) {
            val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - settings.interstitialLanviTecLastImpression
            )
            if (elapsedSeconds <= config.impressionDelaySec) {
                if (adLog.isEnabled) {
                    logger.log(
                        level,
                        "[LanviTecManager]: Can't show LanviTec because impression delay timeout has not yet expired. (Config delay: " + config.impressionDelaySec + ", Elapsed time: " + elapsedSeconds + ")"
                    )
                }
                return false
            }
        }
        // counter is the stored count plus one and is only read, never incremented here. With
        // impressionEveryN 3, counters 1 and 2 fail the gap check. From 3 on, only multiples such
        // as 3 and 6 pass when isPassEnabled is true; otherwise every counter of 3 or more passes.
        if (config.impressionEveryN > 0) {
            val counter = settings.impressionNCounter + 1
            val gapReached = counter >= config.impressionEveryN
            val isMultiple = !(counter % config.impressionEveryN != 0 && config.isPassEnabled)
            if (!gapReached) {
                if (adLog.isEnabled) {
                    logger.log(
                        level,
                        "[LanviTecManager] can't show LanviTec: Impression Every N gap condition is not met: counter: " + counter + ", impressionEveryN: " + config.impressionEveryN
                    )
                }
                return false
            }
            if (!isMultiple) {
                if (adLog.isEnabled) {
                    logger.log(
                        level,
                        "[LanviTecManager] can't show LanviTec: LanviTec ad not shown because the impression count (" + settings.impressionNCounter + ") is not a multiple of impression_every_n param (" + config.impressionEveryN + ")."
                    )
                }
                return false
            }
        }
        return true
    }
}
