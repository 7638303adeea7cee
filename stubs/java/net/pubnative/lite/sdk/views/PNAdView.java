// Stand-in for the Verve HyBid (PubNative) SDK's banner view base (not served to this build).
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

public class PNAdView extends FrameLayout {
    public interface Listener {
        void onAdLoaded();
        void onAdLoadFailed(Throwable error);
        void onAdImpression();
        void onAdClick();
    }

    public PNAdView(Context context) { super(context); }
}
