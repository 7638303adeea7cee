// Stand-in for the AppLovin MAX SDK's per-network response in a waterfall (not served to this build).
package com.applovin.mediation;

import android.os.Bundle;

public interface MaxNetworkResponseInfo {
    enum AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }

    interface MediatedNetwork {
        String getName();
    }

    AdLoadState getAdLoadState();
    MediatedNetwork getMediatedNetwork();
    Bundle getCredentials();
    long getLatencyMillis();
}
