// Stand-in for the AppLovin MAX SDK's ad formats (not served to this build).
package com.applovin.mediation;

import android.content.Context;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", 728, 90);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0);
    public static final MaxAdFormat REWARDED_INTERSTITIAL = new MaxAdFormat("REWARDED_INTER", 0, 0);

    private final String label;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.size = new AppLovinSdkUtils.Size(width, height);
    }

    public String getLabel() { return label; }

    /** True for the formats shown in an ad view (banner, leader). */
    public boolean isAdViewAd() { return this == BANNER || this == LEADER; }

    /** The banner's size in dp; this stand-in keeps the format's standard height. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) { return size; }

    @Override
    public String toString() { return label; }
}
