// Stand-in for the Amazon Publisher Services (APS) SDK's bid request (not served to this build).
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private final List<DTBAdSize> sizes = new ArrayList<>();
    private final Map<String, String> customTargets = new HashMap<>();

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) { this.networkInfo = networkInfo; }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void putCustomTarget(String key, String value) { customTargets.put(key, value); }

    public void loadAd(DTBAdCallback callback) {
        AdRegistration.MAIN.post(() -> {
            boolean slots = !sizes.isEmpty();
            for (DTBAdSize size : sizes) slots &= size.getSlotUUID() != null && !size.getSlotUUID().trim().isEmpty();
            if (AdRegistration.isRegistered() && slots) {
                callback.onSuccess(new DTBAdResponse(sizes, UUID.randomUUID().toString()));
            } else {
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid"));
            }
        });
    }
}
