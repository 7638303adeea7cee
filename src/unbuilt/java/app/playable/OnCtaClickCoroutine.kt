package app.playable

import result.DownloadResult

private suspend fun PlayableViewModel.onCtaClickCoroutine() {
    // Waits for a click that is already being handled instead of handling it twice
    events.joinOrRun {
        campaign.trackClick()

        val result = tracker.trackClick(getCampaignInfo())
        // The link is opened only after a successful download result; other results send nothing.
        if (result is DownloadResult.DownloadSuccess) {
            eventChannel.send(WebEvent.OpenLinkEvent(link = result.link))
        }
    }
}
