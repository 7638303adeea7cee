// Stand-in for Google Mobile Ads' init listener (not served to this build).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
