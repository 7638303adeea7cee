// Stand-in for the Amazon Publisher Services (APS) SDK's bid response (not served to this build): one bid per requested size, with a price point
// "p" + the slot's size in the stand-in's encoding and the bid info that renders it.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final List<DTBAdSize> sizes;
    private final String bidId;

    DTBAdResponse(List<DTBAdSize> sizes, String bidId) {
        this.sizes = new ArrayList<>(sizes);
        this.bidId = bidId;
    }

    public List<DTBAdSize> getDTBAds() { return Collections.unmodifiableList(sizes); }

    public String getPricePoints(DTBAdSize size) { return "p" + size.getWidth() + "x" + size.getHeight(); }

    String getBidInfo() { return bidId; }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        Map<String, List<String>> params = new HashMap<>();
        if (!sizes.isEmpty()) params.put("amznp", Collections.singletonList(getPricePoints(sizes.get(0))));
        params.put("amzn_b", Collections.singletonList(bidId));
        return params;
    }
}
