package campaigns

import mapping.CampaignMapper
import app.campaign.playable.RepeatingSchedule

/**
 * Uses the inherited weight filtering and deduplication unchanged for repeating schedules.
 */
class RepeatingScheduleCampaignPicker(
    repository: CampaignMapper<RepeatingSchedule>,
) : AbstractCampaignPicker<RepeatingSchedule>(repository)
