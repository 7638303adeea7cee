/*
 * Two-argument callback for the result of creating a native ad. On failure it reports an AdError
 * through the wrapper's field e; on success it stores the ad in field f, where the click listeners
 * find it, and calls load with field c and the wrapper itself.
 */
package moloco.nativead;

import com.google.ads.mediation.moloco.MolocoNativeAd;
import com.google.android.gms.ads.AdError;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import functions.Function2;

import unit.Unit;

public final class NativeAdLoadListener implements Function2 {
    public final MolocoNativeAd nativeAd;

    public NativeAdLoadListener(MolocoNativeAd nativeAdVar) {
        this.nativeAd = nativeAdVar;
    }

    @Override
    public final Object invoke(Object loadedAd, Object createError) {
        AdError adError;
        // Both casts accept null; an argument of any other type throws ClassCastException.
        NativeAd ad = (NativeAd) loadedAd;
        MolocoAdError.AdCreateError adCreateError = (MolocoAdError.AdCreateError) createError;
        MolocoNativeAd molocoNativeAd = this.nativeAd;
        if (ad == null) {
            if (adCreateError != null) {
                adError = new AdError(adCreateError.getErrorCode(), adCreateError.getDescription(), "com.moloco.sdk");
            } else {
                // With neither an ad nor a create error, code 103 in the adapter's own domain is
                // reported.
                adError = new AdError(103, "Moloco ad object returned was null.", "com.google.ads.mediation.moloco");
            }
            molocoNativeAd.e.onFailure(adError);
        } else {
            molocoNativeAd.f = ad;
            ad.load(molocoNativeAd.c, molocoNativeAd);
        }
        // Unit.INSTANCE is returned on both paths, as the callback yields no result.
        return Unit.INSTANCE;
    }
}
