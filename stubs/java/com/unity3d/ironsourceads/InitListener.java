// Stand-in for the ironSource SDK's init listener (not served to this build).
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InitListener {
    void onInitSuccess();
    void onInitFailed(IronSourceError error);
}
