// Stand-in for the Amazon Publisher Services (APS) SDK's MRAID settings (com.amazon.aps.ads.Aps), not served to this build: keeps what it is given.
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsMraidPolicy;
import com.amazon.aps.ads.model.ApsMraidVersion;

public class Aps {
    private static ApsMraidVersion[] mraidVersions = new ApsMraidVersion[0];
    private static ApsMraidPolicy mraidPolicy = ApsMraidPolicy.NONE;

    public static void setMraidSupportedVersions(ApsMraidVersion... versions) { mraidVersions = versions.clone(); }
    public static void setMraidPolicy(ApsMraidPolicy policy) { mraidPolicy = policy; }
}
