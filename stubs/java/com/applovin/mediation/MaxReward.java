// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxReward), not served to this build.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();
    int getAmount();
}
