// Stand-in for Google Mobile Ads' adapter response (not served to this build).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {
    private final Bundle credentials = new Bundle();

    public String getAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }
    public String getAdSourceName() { return "AdMob Network"; }
    public Bundle getCredentials() { return credentials; }
}
