// Stand-in for Google Mobile Ads' Ad Manager interstitial (not served to this build).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    AdManagerInterstitialAd(ResponseInfo responseInfo) { super(responseInfo); }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        MobileAds.standInLoad(adUnitId, info -> callback.onAdLoaded(new AdManagerInterstitialAd(info)), callback::onAdFailedToLoad);
    }
}
