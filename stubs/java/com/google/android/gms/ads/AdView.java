// Stand-in for Google Mobile Ads' AdMob banner view (com.google.android.gms.ads.AdView), not served to this build.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) { super(context); }
}
