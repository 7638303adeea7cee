/*
 * Holds one shared instance each of three campaign lists, each built around its own campaign
 * mapper, plus a StabilityMarker; all are created when the object is first accessed.
 */
package app.di

import app.campaign.InterstitialCampaignMapper
import app.campaign.RewardedCampaignMapper
import app.campaign.SequenceCampaignMapper
import campaigns.CampaignListOne
import campaigns.CampaignListThree
import campaigns.CampaignListTwo
import compose.stability.StabilityMarker

internal object ConsentModule {

    val consentStore =
        CampaignListTwo(SequenceCampaignMapper())

    val consentSource =
        CampaignListThree(RewardedCampaignMapper())

    val consentMapper =
        CampaignListOne(InterstitialCampaignMapper())

    val consentTracker =
        StabilityMarker()
}
