// Stand-in for the AppLovin MAX SDK's ad request listener (not served to this build).
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
