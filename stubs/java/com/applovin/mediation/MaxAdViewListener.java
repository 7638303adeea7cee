// Stand-in for the AppLovin MAX SDK's banner view listener (not served to this build).
package com.applovin.mediation;

public interface MaxAdViewListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
