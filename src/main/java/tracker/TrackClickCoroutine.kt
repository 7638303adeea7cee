/*
 * Sends a campaign's click URL as a request that does not follow redirects, then reports the
 * outcome to analytics along with the campaign's stored impression count. The raw result goes back
 * to the caller unchanged, and all of the work runs on the IO dispatcher.
 */
package tracker

import app.bratazo.AdType
import app.campaign.playable.CampaignInfo
import com.lorrafen.analytics.event.Event
import download.DownloadResult
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import web.HeaderRequest

/**
 * Track click.
 *
 * @param campaign [CampaignInfo] to track click for.
 * @return Result of submitting click tracking request.
 */
internal suspend fun LanviTecTracker.trackClick(campaign: CampaignInfo): DownloadResult<*> =
    withContext(AppDispatchers.io) {
        val request = HeaderRequest(campaign.getClickUrl(), campaignId)
        val result = requests.sendRequest(request)

        // Success and Failure carry an HTTP code, so a 302 with a Location header reports 302;
        // anything else, such as a DownloadException, becomes -1.
        val resultCode = (result as? DownloadResult.Success<*>)?.code ?: (result as? DownloadResult.Failure)?.code ?: -1
        // -1 marks a request that threw or found no network; any HTTP response, even a failed one,
        // gives 0.
        val errorCode = if (result is DownloadResult.DownloadException) -1 else 0
        val impressionCount = services.counter.getImpressions(campaign.id).toString()

        services.analytics.track(
            Event.Builder("ad_lanvitec_trackStatus", false, false)
                .apply {
                    putValue(campaign.id, "id")
                    putValue(campaign.getAppPackageName(), "app")
                    putValue(impressionCount, "count")
                    putValue(resultCode.toString(), "statusCode")
                    putValue(errorCode.toString(), "errorCode")
                    putInt(if (campaign.type == AdType.REWARDED) 1 else 0, "rewarded")
                    putValue(campaign.type.value, "type")
                    putValue("lanvitec", "networkName")
                }
                .build()
        )
        result
    }
