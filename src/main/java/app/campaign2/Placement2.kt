package app.campaign2

import app.campaign.playable.CampaignInfo
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random

/**
 * The RANDOM selection state of one placement: the campaign shown until its impression is recorded,
 * and a random order of the placement's campaigns (a campaign with a larger weight comes earlier
 * more often; no weight counts as 1). The order ends with null, after which the selector rebuilds it.
 */
class Placement2(val placementId: String, private val random: Random = Random.Default) {
    val currentCampaign = AtomicReference<CampaignInfo?>(null)
    var supplier: Iterator<CampaignInfo?>? = null
        private set
    private var campaigns: List<CampaignInfo> = emptyList()

    /** A campaign stays valid while it is one of the campaigns the order was built from. */
    fun isValid(campaign: CampaignInfo?): Boolean = campaign != null && campaigns.any { it.id == campaign.id }

    fun reset(campaigns: List<CampaignInfo>) {
        this.campaigns = campaigns.toList()
        val left = campaigns.toMutableList()
        val order = ArrayList<CampaignInfo>(left.size)
        while (left.isNotEmpty()) {
            var draw = random.nextInt(left.sumOf { weightOf(it) }.coerceAtLeast(1))
            val picked = left.first { draw -= weightOf(it); draw < 0 }
            order.add(picked)
            left.remove(picked)
        }
        val iterator = order.iterator()
        supplier = iterator { while (iterator.hasNext()) yield(iterator.next()); yield(null) }
    }

    private fun weightOf(campaign: CampaignInfo): Int = (campaign.weight ?: 1).coerceAtLeast(1)
}
