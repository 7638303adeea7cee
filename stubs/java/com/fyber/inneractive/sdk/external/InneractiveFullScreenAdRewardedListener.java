// Stand-in for the Fyber (DT Exchange) SDK's reward listener (not served to this build).
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
