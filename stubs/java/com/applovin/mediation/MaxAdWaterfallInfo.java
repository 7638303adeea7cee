// Stand-in for the AppLovin MAX SDK's waterfall report (not served to this build).
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
    MaxAd getLoadedAd();
    List<MaxNetworkResponseInfo> getNetworkResponses();
}
