/*
 * Adds a flow of the current campaign, possibly null, to the provider's config getters.
 */
package lanvitec.controller

import app.bratazo.Campaign
import kotlinx.coroutines.flow.Flow

internal interface LanviTecStore : CampaignConfigProvider {
    fun getCampaignFlow(): Flow<Campaign?>
}
