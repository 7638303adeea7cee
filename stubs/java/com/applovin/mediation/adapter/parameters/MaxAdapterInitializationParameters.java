// Stand-in for the AppLovin MAX SDK's adapter init parameters (not served to this build).
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterInitializationParameters {
    Bundle getServerParameters();
    boolean isTesting();
}
