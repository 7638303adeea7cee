// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxAd), not served to this build: a loaded ad's data.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();
    String getAdUnitId();
    String getNetworkName();
    String getNetworkPlacement();
    String getCreativeId();
    String getPlacement();
    double getRevenue();
    String getAdValue(String key);
    MaxAdWaterfallInfo getWaterfall();
}
