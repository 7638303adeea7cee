/*
 * Shows the web view and records impressions once, then clears isShown so repeat calls do nothing.
 */
package app.playable

import tracker.trackImpression

internal suspend fun PlayableViewModel.onReadyToShow() {
    if (isShown) {
        isShown = false
        uiState.value = uiState.value.copy(webViewVisible = true)
        tracker.trackImpression(getCampaignInfo())
        campaign.trackImpression()
    }
}
