/*
 * Extends the campaign listener with a single onReward callback.
 */
package rewarded2

import app.bratazo.CampaignListener

interface RewardListener : CampaignListener {
    fun onReward()
}
