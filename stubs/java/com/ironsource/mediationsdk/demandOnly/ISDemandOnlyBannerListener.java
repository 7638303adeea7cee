// Stand-in for the ironSource SDK's demand-only banner listener (not served to this build).
package com.ironsource.mediationsdk.demandOnly;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyBannerListener {
    void onBannerAdLoaded(String instanceId);
    void onBannerAdLoadFailed(String instanceId, IronSourceError error);
    void onBannerAdShown(String instanceId);
    void onBannerAdClicked(String instanceId);
    void onBannerAdLeftApplication(String instanceId);
}
