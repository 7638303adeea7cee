// Stand-in for Google Mobile Ads' media content (not served to this build).
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}
