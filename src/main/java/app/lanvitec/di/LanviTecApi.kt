package app.lanvitec.di

import lanvitec.controller.CampaignConfigProvider

/**
 * Public entry point of the feature; callers see only the campaign config provider surface.
 */
internal interface LanviTecApi : CampaignConfigProvider
