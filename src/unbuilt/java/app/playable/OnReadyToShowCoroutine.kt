package app.playable

private suspend fun PlayableViewModel.onReadyToShowCoroutine() {
    // The flag is cleared first, so a later ready signal tracks no second impression.
    if (isShown) {
        isShown = false
        uiState.value = uiState.value.copy(isReady = true)
        tracker.trackImpression(getCampaignInfo())
        campaign.trackImpression()
    }
}
