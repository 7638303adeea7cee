/*
 * Applies the shared campaign picking to repeating schedules, adding no behavior.
 */
package campaigns

import app.campaign.CampaignMapper
import app.campaign.playable.RepeatingSchedule

class RepeatingScheduleCampaignPicker(
    repository: CampaignMapper<RepeatingSchedule>,
) : AbstractCampaignPicker<RepeatingSchedule>(repository)
