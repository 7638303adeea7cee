package consent.state

import androidx.core.content.edit
import app.campaign.playable.CampaignInfo
import com.lorrafen.analytics.event.Event
import config.cache.CacheConfig
import lanvitec.config.ConfigBundle
import bratazo.LanviTecPreferences
import state.Setting

internal class ConsentStateHolder(
    val settings: LanviTecPreferences,
    val repository: ConfigBundle
) {
    /**
     * Both cache settings start disabled with a value of zero until they are replaced.
     */
    var flags: CacheConfig = CacheConfig(Setting(false, 0), Setting(false, 0))

    /** Stores a campaign's count of failed cache runs. */
    fun set(campaignId: String, count: Int) {
        settings.preferences.edit { putInt("cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaignId), count) }
    }

    /** Counts one more failed cache run of the campaign and gives the new count. */
    fun incrementErrorCount(campaignId: String): Int =
        (settings.getErrorCount(campaignId) + 1).also { set(campaignId, it) }

    /** True once the campaign's failures reach the analytics threshold (when it is on). */
    fun checkShowAnalytics(campaignId: String): Boolean =
        flags.analyticsThreshold.isEnabled && settings.getErrorCount(campaignId) == flags.analyticsThreshold.value

    /** Reports that a campaign's files could not be cached. */
    fun sendAnalyticsEvent(campaign: CampaignInfo, errorCode: Int?, errorCount: Int) {
        repository.config.track(
            Event.Builder("ad_lanvitec_cache_error", false, false)
                .putValue(campaign.id, "id")
                .putValue(campaign.getAppPackageName(), "app")
                .putValue((errorCode ?: -1).toString(), "errorCode")
                .putValue(errorCount.toString(), "count")
                .build()
        )
    }
}
