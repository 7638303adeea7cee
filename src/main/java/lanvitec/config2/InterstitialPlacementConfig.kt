/*
 * Interstitial placement settings: an enabled flag, a caller-chosen selection mode and
 * interstitial campaigns, exposed through PlacementConfig.
 */
package lanvitec.config2

import androidx.compose.runtime.internal.StabilityInferred
import app.campaign.playable.InterstitialCampaignInfo

@StabilityInferred(parameters = 0)
data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    override val selectionMode: PlacementConfig.SelectionMode,
    override val campaigns: List<InterstitialCampaignInfo>
) : PlacementConfig<InterstitialCampaignInfo>
