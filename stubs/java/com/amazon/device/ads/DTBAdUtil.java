// Stand-in for the Amazon Publisher Services (APS) SDK's Google Mobile Ads request helpers (not served to this build).
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdUtil {
    public static Bundle createAdMobBannerRequestBundle(String pricePoint, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_price_point", pricePoint);
        bundle.putInt("amazon_custom_event_width", width);
        bundle.putInt("amazon_custom_event_height", height);
        return bundle;
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotUuid) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotUuid);
        return bundle;
    }
}
