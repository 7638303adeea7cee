/*
 * Inputs to the close-button watcher: an ad shown, an ad closed, or a replacement force-close
 * config.
 */
package app.interstitial

import app.interstitial2.ForceCloseConfig

sealed class InterstitialEvent {
  data class Shown(val ad: app.auction.AdModel) : InterstitialEvent()
  data object Closed : InterstitialEvent()
  data class UpdateConfig(val config: ForceCloseConfig) : InterstitialEvent()
}
