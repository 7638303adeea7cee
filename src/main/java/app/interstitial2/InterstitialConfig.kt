/*
 * Interstitial ad settings layered on AdConfig2, narrowing preBidConfig to BaseBidConfigImpl and
 * adding timing, no-connection display, force-close, game-data and LanviTec sub-configurations.
 */
package app.interstitial2

import bidding.config.BaseBidConfigImpl

import app.auction.AdConfig2

interface InterstitialConfig : AdConfig2 {
    override val preBidConfig: BaseBidConfigImpl

    val gameDataConfig: InterstitialGameDataConfigImpl

    val delay: Long

    val forceCloseConfig: ForceCloseConfig

    val isShowWithoutConnection: Boolean

    val userActionDelay: Int

    val lanviTecConfig: InterstitialLanviTecConfig
}
