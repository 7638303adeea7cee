/*
 * Exposes three @JavascriptInterface methods to page JavaScript. Each one logs while LanviTecLog
 * is enabled and then acts on the PlayableViewModel.
 */
package app.playable

import android.webkit.JavascriptInterface
import androidx.lifecycle.viewModelScope
import app.bratazo.AdType
import kotlinx.coroutines.launch
import lanvitec.LanviTecLog
import rewarded2.RewardListener
import java.util.logging.Level

internal class JsBridge(val viewModel: PlayableViewModel) {

  @JavascriptInterface
  fun closeClick() {
    if (LanviTecLog.isEnabled) LanviTecLog.logger.log(Level.FINE, "Handling close button click from JS")
    viewModel.onCloseClick()
  }

  @JavascriptInterface
  fun ctaClick() {
    if (LanviTecLog.isEnabled) LanviTecLog.logger.log(Level.FINE, "Handling CTA click from JS")
    // The call goes through viewModelScope, whose dispatcher is the main thread, because
    // JavaScript interface calls arrive on a WebView background thread.
    viewModel.viewModelScope.launch {
      viewModel.onCtaClick()
    }
  }

  @JavascriptInterface
  fun getReward() {
    if (LanviTecLog.isEnabled) LanviTecLog.logger.log(Level.FINE, "Handling reward from JS")
    val campaign = viewModel.campaign

    // A reward reaches the listener only for a REWARDED campaign whose listener is a
    // RewardListener; any other listener is skipped silently.
    if (campaign.type != AdType.REWARDED) {
      if (LanviTecLog.isEnabled) LanviTecLog.logger.log(Level.SEVERE, "Can't reward a non-rewarded campaign")
    } else {
      if (LanviTecLog.isEnabled) LanviTecLog.logger.log(Level.CONFIG, "Campaign reward received")
      (campaign.listener as? RewardListener)?.onReward()
    }
    // This is set on both branches, so even a refused reward marks the campaign as main.
    viewModel.isMainCampaign = true
  }

}
