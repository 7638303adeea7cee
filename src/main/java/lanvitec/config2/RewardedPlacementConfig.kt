/*
 * Rewarded placement settings: an enabled flag, a caller-chosen selection mode and rewarded
 * campaigns, exposed through PlacementConfig.
 */
package lanvitec.config2

import androidx.compose.runtime.internal.StabilityInferred
import app.campaign.playable.RewardedCampaignInfo

@StabilityInferred(parameters = 0)
data class RewardedPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<RewardedCampaignInfo>
) : PlacementConfig<RewardedCampaignInfo>
