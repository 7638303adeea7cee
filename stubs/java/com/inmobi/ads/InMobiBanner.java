// Stand-in for the InMobi SDK's banner view (com.inmobi.ads.InMobiBanner), not served to this build: a loaded banner is
// displayed at once (displayed, impression); it never refreshes by itself.
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private final long placementId;
    private BannerAdEventListener listener;
    private AnimationType animationType = AnimationType.ROTATE_HORIZONTAL_AXIS;
    private boolean autoRefresh = true;
    private int widthDp;
    private int heightDp;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) { this.listener = listener; }
    public void setAnimationType(AnimationType type) { animationType = type; }
    public void setEnableAutoRefresh(boolean enable) { autoRefresh = enable; }
    public void setBannerSize(int widthDp, int heightDp) { this.widthDp = widthDp; this.heightDp = heightDp; }

    public void load() {
        InMobiSdk.MAIN.post(() -> {
            if (listener == null) return;
            InMobiAdRequestStatus error = InMobiAdRequestStatus.standInLoadError(placementId);
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            listener.onAdLoadSucceeded(this, new AdMetaInfo(String.valueOf(placementId), 1.0));
            listener.onAdDisplayed(this);
            listener.onAdImpression(this);
        });
    }

    public void destroy() { listener = null; }
}
