package lanvitec.controller

import lanvitec.main.MainLanviTecController
import interstitial4.InterstitialLanviTecAd
import rewarded2.RewardedShow

public interface CampaignConfigProvider {

    /**
     * Each getter returns null when no config of that kind is available.
     */
    public fun getBannerConfig(): InterstitialLanviTecAd?

    public fun getInterstitialConfig(): RewardedShow?

    public fun getRewardedConfig(): MainLanviTecController?
}
