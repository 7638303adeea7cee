// Stand-in for the Amazon Publisher Services (APS) SDK's bid callback (not served to this build).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);
    void onFailure(AdError error);
}
