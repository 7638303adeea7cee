// Stand-in for the Amazon Publisher Services (APS) SDK's response helpers (not served to this build).
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getBidInfo(DTBAdResponse response) { return response.getBidInfo(); }

    public static String getPricePoint(DTBAdResponse response) {
        return response.getDTBAds().isEmpty() ? null : response.getPricePoints(response.getDTBAds().get(0));
    }
}
