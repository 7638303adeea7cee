/*
 * Shared show, impression, click and close handling for lanvitec campaigns, typed by the listener
 * kind its subclasses notify. show checks the controller's session, the network and the activity,
 * then claims the controller by setting its callback and state flow to this campaign, launches
 * LanviTecActivity with the campaign id and records the impression for the campaign's kind.
 * trackImpression bumps a per-campaign counter in preferences, sends an analytics event and calls
 * onShow. close sends its event, calls onClose and releases the controller so another campaign can
 * be shown, while trackClick only sends the click event.
 */
package app.bratazo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import app.campaign.playable.CampaignInfo
import app.campaign.playable.InterstitialCampaignInfo
import app.campaign.playable.RepeatingSchedule
import app.campaign.playable.RewardedCampaignInfo
import app.campaign3.CampaignDependencies
import app.viewbinding.isGone
import com.lorrafen.analytics.event.Event
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.safedk.android.utils.Logger
import bratazo.LanviTecPreferences
import interstitial4.InterstitialLanviTecAd
import java.util.logging.Level
import lanvitec.LanviTecLog

/**
 * Abstract class implementing common lanvitec campaign logic
 */
internal abstract class LanviTecCampaign<Listener : CampaignListener>(
    val campaign: CampaignInfo,
    protected val impressionStore: CampaignDependencies,
    private val preferences: LanviTecPreferences,
    private val controller: LanviTecControllerImpl,
) : Campaign {

    /**
     * Optional receiver of onShow and onClose; while it is null, those notifications are skipped.
     */
    var listener: Listener? = null

    override val creativeId: String
        get() = campaign.id

    /**
     * Returns true only when the activity was launched; each failed check logs its reason and
     * returns false without touching controller state.
     */
    override fun show(activity: Activity): Boolean {
        LanviTecLog.log.log(Level.INFO) { "Show attempt" }
        with(controller) {
            if (!sessionManager.isSessionActive()) {
                LanviTecLog.log.log(Level.INFO) { "Show attempt failed: session is not active" }
                return false
            }
            // Interstitial lanvitec ads may be shown offline; every other campaign type needs a
            // network connection.
            if (!connectionManager.isNetworkAvailable() && this@LanviTecCampaign !is InterstitialLanviTecAd) {
                LanviTecLog.log.log(Level.INFO) { "Show attempt failed: network not available" }
                return false
            }
            if (activity.isGone) {
                LanviTecLog.log.log(Level.INFO) { "Show attempt failed: activity is dead" }
                return false
            }
            // A non-null callback means another campaign holds the controller until its close
            // runs, so this call refuses rather than launching a second activity.
            if (callback == null) {
                callback = this@LanviTecCampaign
                // compareAndSet only fills the flow while it is empty, so a value already in it is
                // left in place.
                stateFlow.compareAndSet(null, this@LanviTecCampaign)

                activity.safedk_Context_startActivity_0c4df6808b5c0cfc92f23c850e40a674(
                    Intent(activity, LanviTecActivity::class.java)
                        .putExtra("campaign_id", campaign.id),
                    null
                )
                // Impression bookkeeping runs right after the launch request, not when the screen
                // appears; branches are tested in order, so a campaign matching several types
                // takes the first.
                when (campaign) {
                    is RewardedCampaignInfo -> {
                        rewardedProvider.recordImpression(campaign, currentSessionId)
                        rewardedStore.invalidate()
                    }
                    is RepeatingSchedule -> {
                        // Repeating schedules store the session they were shown in instead of
                        // recording an impression.
                        mainProvider.shownSessionId = currentSessionId
                        playableStore.invalidate()
                    }
                    is InterstitialCampaignInfo -> {
                        interstitialProvider.recordImpression(campaign, currentSessionId)
                        interstitialStore.invalidate()
                    }
                    else -> LanviTecLog.log.log(Level.SEVERE) { "Unknown campaign type received" }
                }
            } else {
                LanviTecLog.log.log(Level.INFO) { "Show attempt failed: already showing" }
                return false
            }
        }

        return true
    }

    open fun trackImpression() {
        LanviTecLog.log.log(Level.CONFIG) { "Campaign shown" }
        val id = campaign.id
        // The key embeds the campaign id, e.g. id abc gives cross_promo_abc_impressions; a missing
        // key reads as 0, so the first impression stores 1.
        val key = "cross_promo_<campaign_id>_impressions".replace("<campaign_id>", id)
        val sharedPreferences = preferences.preferences
        val currentCount = sharedPreferences.getInt(key, 0)
        sharedPreferences.edit {
            putInt(key, currentCount + 1)
        }

        with(Event.Builder("ad_lanvitec_show", false, false)) {
            // Event fields come from impressionStore's campaign, not the campaign property, and
            // count is that campaign's impression total from the tracker.
            val info = impressionStore.campaign
            putValue(info.id, "id")
            putValue(info.getAppPackageName(), "app")
            putValue(impressionStore.tracker.getImpressions(info.id).toString(), "count")
            // Sent as 1 for REWARDED and 0 for every other type.
            putValue(if (info.type == AdType.REWARDED) 1 else 0, "rewarded")
            putValue(info.type.analyticsName, "type")
            putValue("lanvitec", "networkName")

            impressionStore.scope.track(build())
        }

        listener?.onShow()
    }

    /** Sends the click event when the user follows the campaign's link. */
    fun trackClick() {
        LanviTecLog.log.log(Level.CONFIG) { "Campaign clicked" }
        with(Event.Builder("ad_lanvitec_click", false, false)) {
            val info = impressionStore.campaign
            putValue(info.id, "id")
            putValue(info.getAppPackageName(), "app")
            putValue(impressionStore.tracker.getImpressions(info.id).toString(), "count")
            putValue(if (info.type == AdType.REWARDED) 1 else 0, "rewarded")
            putValue(info.type.analyticsName, "type")
            putValue("lanvitec", "networkName")

            impressionStore.scope.track(build())
        }
    }

    /**
     * Meant to follow a successful show; it sends the close event, notifies the listener, then
     * frees the controller.
     */
    fun close() {
        LanviTecLog.log.log(Level.CONFIG) { "Campaign closed" }
        with(Event.Builder("ad_lanvitec_close", false, false)) {
            val info = impressionStore.campaign
            putValue(info.id, "id")
            putValue(info.getAppPackageName(), "app")
            putValue(impressionStore.tracker.getImpressions(info.id).toString(), "count")
            putValue(if (info.type == AdType.REWARDED) 1 else 0, "rewarded")
            putValue(info.type.analyticsName, "type")
            putValue("lanvitec", "networkName")

            impressionStore.scope.track(build())
        }

        // The listener runs before the controller is cleared, so during onClose the callback and
        // state flow still point at this campaign.
        listener?.onClose()
        controller.apply {
            callback = null
            stateFlow.value = null
            with(campaignCache) {
                val campaignId = campaign.id
                // Removes this campaign from the protected set before the next campaigns are
                // cached.
                protectedCampaigns.remove(campaignId)
                LanviTecLog.log.log(Level.FINE) { "Remove campaign from protected: $campaignId" }
            }
            cacheNextCampaigns()
        }
    }

    companion object {
        @JvmStatic
        fun Context.safedk_Context_startActivity_0c4df6808b5c0cfc92f23c850e40a674(
            intent: Intent?,
            options: Bundle?,
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V")
            // A null intent is logged but starts nothing.
            if (intent == null) {
                return
            }
            startActivity(intent, options)
        }
    }
}
