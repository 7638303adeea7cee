package app.campaign3

import analytics.AnalyticsTracker
import app.campaign.playable.CampaignInfo
import bratazo.LanviTecPreferences

/**
 * The tracker field holds LanviTecPreferences and scope holds AnalyticsTracker, so go by types,
 * not names.
 */
internal class CampaignDependencies(
  val campaign: CampaignInfo,
  val tracker: LanviTecPreferences,
  val scope: AnalyticsTracker
)
