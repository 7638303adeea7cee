/*
 * Forwards a view click to the NativeAd that NativeAdLoadListener stores in the wrapper's field f
 * once an ad is created.
 */
package moloco.nativead;

import android.view.View;

import com.google.ads.mediation.moloco.MolocoNativeAd;
import com.moloco.sdk.publisher.NativeAd;

public final class NativeAdClickListener implements View.OnClickListener {
    public final MolocoNativeAd nativeAd;

    public NativeAdClickListener(MolocoNativeAd nativeAdVar) {
        this.nativeAd = nativeAdVar;
    }

    @Override
    public final void onClick(View v) {
        NativeAd molocoNativeAd = this.nativeAd.f;
        // While f is still null, because creation failed or has not finished, the click does
        // nothing.
        if (molocoNativeAd != null) {
            molocoNativeAd.handleGeneralAdClick();
        }
    }
}
