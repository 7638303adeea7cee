/*
 * Click listener that forwards a tap on a view to the NativeAd kept in the wrapper's field f,
 * which NativeAdLoadListener fills only after a successful load.
 */
package moloco.nativead;

import android.view.View;

import com.google.ads.mediation.moloco.MolocoNativeAd;
import com.moloco.sdk.publisher.NativeAd;

public final class NativeAdClickHandler implements View.OnClickListener {
    public final MolocoNativeAd nativeAd;

    public NativeAdClickHandler(MolocoNativeAd molocoNativeAd) {
        this.nativeAd = molocoNativeAd;
    }

    @Override
    public final void onClick(View v) {
        NativeAd molocoNativeAd = this.nativeAd.f;
        // Taps arriving before that load succeeds are ignored.
        if (molocoNativeAd != null) {
            molocoNativeAd.handleGeneralAdClick();
        }
    }
}
