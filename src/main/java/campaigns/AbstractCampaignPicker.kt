/*
 * Turns playable campaign configs into mapped campaign infos, dropping entries the mapper rejects
 * and repeated ids, and the companion then picks a selection mode from that result; subclasses
 * only fix the campaign type.
 */
package campaigns

import lanvitec.config2.PlacementConfig
import app.campaign.CampaignMapper
import app.privatra.PlayableCampaignConfig
import app.campaign.playable.CampaignInfo

abstract class AbstractCampaignPicker<CampaignType : CampaignInfo>(
    private val repository: CampaignMapper<CampaignType>,
) {

    // Once any campaign has a weight, only campaigns with a positive weight are kept.
    fun selectCampaigns(campaigns: List<PlayableCampaignConfig>?): ArrayList<CampaignInfo> {
        var withWeight = false
        // toList runs every onEach before filterTo reads withWeight, and the flag also counts
        // duplicates that distinctBy later drops; for example, weights null, 3 and 0 keep only the
        // 3.
        return campaigns?.asSequence()
            ?.mapNotNull { repository.map(it) }
            ?.onEach { withWeight = withWeight || it.weight != null }
            ?.distinctBy { it.id }
            ?.toList()
            .orEmpty()
            .filterTo(ArrayList()) {
                if (withWeight) {
                    val weight = it.weight
                    weight != null && weight > 0
                } else true
            }
    }

    companion object {
        fun resolveStrategy(selected: ArrayList<CampaignInfo>): PlacementConfig.SelectionMode {
            // Any weight at all gives RANDOM, while an empty list gives CONSECUTIVE.
            return when (selected.any { it.weight != null }) {
                true -> PlacementConfig.SelectionMode.RANDOM
                false -> PlacementConfig.SelectionMode.CONSECUTIVE
            }
        }
    }
}
