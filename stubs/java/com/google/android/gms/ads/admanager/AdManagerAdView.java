// Stand-in for Google Mobile Ads' Ad Manager banner view (not served to this build): the first of its sizes is used.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) { super(context); }

    public void setAdSizes(AdSize... sizes) { if (sizes.length > 0) setAdSize(sizes[0]); }
}
