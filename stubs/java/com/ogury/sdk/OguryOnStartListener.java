// Stand-in for the Ogury SDK's start listener (not served to this build).
package com.ogury.sdk;

import com.ogury.core.OguryError;

public interface OguryOnStartListener {
    void onStarted();
    void onFailed(OguryError error);
}
