/*
 * Decides from the current session id whether a repeating-schedule campaign is due. Any other
 * campaign type is rejected, as is a non-positive interval or start.
 */
package campaign.filter

import app.campaign.playable.CampaignInfo
import app.campaign.playable.RepeatingSchedule
import app.session.SessionTracker
import config.settings.InterModulePrefs
import bratazo.LanviTecPreferences

internal class CampaignScheduleFilter(
        private val session: SessionTracker,
        private val counter: LanviTecPreferences,
        private val clock: InterModulePrefs,
) : CampaignFilter
{
    override fun isAllowed(campaign: CampaignInfo): Boolean {
        if (campaign !is RepeatingSchedule) return false
        if (campaign.interval <= 0 || campaign.start <= 0) return false
        if (session.session.id < campaign.start) return false

        // With start 3 and interval 4, sessions 3, 7 and 11 pass here; for an off-step session
        // such as 5, the campaign's computed display time must equal the session id.
        if ((session.session.id - campaign.start) % campaign.interval != 0)
        {
            val computedDisplayTime = campaign.computeDisplayTime(
                session.session.id,
                counter.getMainLastSessionShown(),
                clock.isMainPassEnabled
            )

            return computedDisplayTime == session.session.id
        }
        return true
    }
}
