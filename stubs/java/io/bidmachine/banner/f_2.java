// Stand-in for the BidMachine SDK's banner listener with empty callbacks, under the short name the code uses (not served to this build).
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public class f_2 {
    public void onAdLoaded(e_2 ad) { }
    public void onAdLoadFailed(e_2 ad, BMError error) { }
    public void onAdShown(e_2 ad) { }
    public void onAdImpression(e_2 ad) { }
    public void onAdClicked(e_2 ad) { }
    public void onAdExpired(e_2 ad) { }
}
