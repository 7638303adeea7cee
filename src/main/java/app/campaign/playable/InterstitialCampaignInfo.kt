package app.campaign.playable

/**
 * Специальная разновидность [CampaignInfo] для интерстишалов.
 */
interface InterstitialCampaignInfo : CampaignInfo
