package app.lanvitec.di

import analytics.AnalyticsTracker
import app.time.Clock

import lanvitec.controller.CampaignConfigProvider

/**
 * Public entry point of the feature; callers see only the campaign config provider surface.
 */
internal interface LanviTecApi : CampaignConfigProvider {
    /** The module's clock, which stamps the cross-promo ads it hands out. */
    val clock: Clock

    /** The analytics the module reports to. */
    val analytics: AnalyticsTracker
}
