package app.playable

import download.DownloadResult
import tracker.trackClick

internal suspend fun PlayableViewModel.onCtaClick() {
    // Waits for a click that is already being handled instead of handling it twice
    events.joinOrRun {
        campaign.trackClick()

        val result = tracker.trackClick(getCampaignInfo())
        // The link is opened only after a successful download result; other results send nothing.
        if (result is DownloadResult.Success<*>) {
            eventChannel.send(WebEvent.OpenLinkEvent(result.value as String))
        }
    }
}
