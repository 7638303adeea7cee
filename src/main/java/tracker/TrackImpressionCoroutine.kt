/*
 * Fires a campaign's impression pixel on the IO dispatcher and records the outcome under the same
 * analytics event name and fields as click tracking. It then returns the request result unchanged.
 */
package tracker

import app.bratazo.AdType
import app.campaign.playable.CampaignInfo
import com.lorrafen.analytics.event.Event
import download.DownloadResult
import flow.AppDispatchers
import kotlinx.coroutines.withContext
import web.PixelRequest

/**
 * Track impression.
 *
 * @param campaign [CampaignInfo] to track impression for.
 * @return Result of submitting impression tracking request.
 */
internal suspend fun LanviTecTracker.trackImpression(campaign: CampaignInfo): DownloadResult<*> =
    withContext(AppDispatchers.io) {
        val request = PixelRequest(campaign.getImpressionUrl(), campaignId)
        val result = requests.sendRequest(request)

        // A 200 pixel response reports 200, a 500 reports 500 through Failure, and a request that
        // threw or ran offline reports -1.
        val code = (result as? DownloadResult.Success<*>)?.code ?: (result as? DownloadResult.Failure)?.code ?: -1
        val errorCode = if (result is DownloadResult.DownloadException) -1 else 0
        // The count is read after the request is sent, as stored for this campaign id; this
        // function does not change it.
        val impressionCount = services.counter.getImpressions(campaign.id).toString()

        services.analytics.track(
            Event.Builder("ad_lanvitec_trackStatus", false, false)
                .apply {
                    putValue(campaign.id, "id")
                    putValue(campaign.getAppPackageName(), "app")
                    putValue(impressionCount, "count")
                    putValue(code.toString(), "statusCode")
                    putValue(errorCode.toString(), "errorCode")
                    putInt(if (campaign.type == AdType.REWARDED) 1 else 0, "rewarded")
                    putValue(campaign.type.value, "type")
                    putValue("lanvitec", "networkName")
                }
                .build()
        )
        result
    }
