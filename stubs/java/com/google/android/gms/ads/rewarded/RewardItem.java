// Stand-in for Google Mobile Ads' reward item (not served to this build).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
    String getType();
}
