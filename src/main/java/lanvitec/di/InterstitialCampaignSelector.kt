/*
 * Interstitial variant of the selector. It holds a placement config assigned from outside and
 * keeps the priority map as JSON in preferences under its own key, using the storage's Gson both
 * ways.
 */
package lanvitec.di

import androidx.core.content.edit
import com.lorrafen.lanvitec.settings.LanviTecSettingsImplInterstitialCampaignsImpressionsClosure
import lanvitec.config2.PlacementConfig
import campaign.filter.CampaignCapFilter
import campaign.filter.CampaignEnabledFilter
import campaign.filter.PackageInstalledFilter
import bratazo.LanviTecPreferences
import app.campaign.playable.InterstitialCampaignInfo
import java.util.TreeMap

internal class InterstitialCampaignSelector(
    storage: LanviTecPreferences,
    placementId: String,
    packageInstalledFilter: PackageInstalledFilter,
    limits: CampaignEnabledFilter,
    capFilter: CampaignCapFilter
) : AbstractCampaignSelector<InterstitialCampaignInfo>(
    storage = storage,
    placementId = placementId,
    packageInstalledFilter = packageInstalledFilter,
    limits = limits,
    capFilter = capFilter
) {

    /**
     * Must be assigned before any selection or impression call. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: PlacementConfig<InterstitialCampaignInfo>

    override fun getCampaigns(): PlacementConfig<InterstitialCampaignInfo> {
        return config
    }

    /**
     * Throws if the lookup returns null. A null parse result becomes an empty TreeMap, which
     * buildPriorityMap then fills with the configured campaigns at -1.
     */
    override fun loadImpressions(): Map<String, Int> {
        return storage.gson.fromJson(
            requireNotNull(storage.preferences.getString("campaign_interstitial_impressions", "")),
            LanviTecSettingsImplInterstitialCampaignsImpressionsClosure().type
        ) ?: TreeMap()
    }

    /**
     * Replaces the whole stored map. The edit extension applies the change asynchronously by
     * default.
     */
    override fun saveImpressions(impressions: Map<String, Int>) {
        storage.preferences.edit {
            putString("campaign_interstitial_impressions", storage.gson.toJson(impressions))
        }
    }
}
