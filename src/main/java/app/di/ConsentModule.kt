package app.di

import app.campaign.CampaignMapper
import app.campaign.InterstitialCampaignMapper
import app.campaign.RewardedCampaignMapper
import app.campaign.SequenceCampaignMapper
import campaigns.InterstitialCampaignPicker
import campaigns.RepeatingScheduleCampaignPicker
import campaigns.RewardedCampaignPicker

/**
 * The cross-promo config's campaign pickers, one per placement: main promo campaigns (with a
 * session schedule), rewarded and interstitial campaigns.
 */
@Suppress("UNCHECKED_CAST")
internal object ConsentModule {
    val consentStore = RepeatingScheduleCampaignPicker(SequenceCampaignMapper() as CampaignMapper<app.campaign.playable.RepeatingSchedule>)
    val consentSource = RewardedCampaignPicker(RewardedCampaignMapper() as CampaignMapper<app.campaign.playable.RewardedCampaignInfo>)
    val consentMapper = InterstitialCampaignPicker(InterstitialCampaignMapper() as CampaignMapper<app.campaign.playable.InterstitialCampaignInfo>)
}
