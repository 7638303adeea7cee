/*
 * Declares read access to the main, interstitial and rewarded campaign configs, each of which may
 * be null when no config is available.
 */
package lanvitec.controller

import lanvitec.main.MainLanviTecController
import interstitial4.InterstitialLanviTecAd
import rewarded2.RewardedShow

internal interface CampaignConfigProvider {

    public fun getMainConfig(): MainLanviTecController?

    public fun getInterstitialConfig(): InterstitialLanviTecAd?

    public fun getRewardedConfig(): RewardedShow?
}
