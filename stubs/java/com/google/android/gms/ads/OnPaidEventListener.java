// Stand-in for Google Mobile Ads' paid event listener (not served to this build).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
