// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxError), not served to this build.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
    int getMediatedNetworkErrorCode();
    String getMediatedNetworkErrorMessage();
    MaxAdWaterfallInfo getWaterfall();
}
