package app.campaign.playable

/**
 * Специальная разновидность [CampaignInfo] для рекламы с вознаграждением.
 */
interface RewardedCampaignInfo : CampaignInfo
