// Stand-in for the Fyber (DT Exchange) SDK's full-screen unit (not served to this build): show calls back the impression (with its
// data), the reward when a reward listener is set, then dismissed; a show without a fill is an error.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) { eventsListener = listener; }
    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) { rewardedListener = listener; }
    public void addContentController(InneractiveFullscreenVideoContentController controller) { }

    public void show(Activity activity) {
        boolean wasReady = ready;
        ready = false;
        InneractiveAdManager.MAIN.post(() -> {
            InneractiveFullscreenAdEventsListenerWithImpressionData listener = eventsListener;
            if (listener == null) return;
            if (!wasReady) {
                listener.onAdEnteredErrorState(spot, new AdDisplayError("No ad to show"));
                return;
            }
            listener.onAdImpression(spot);
            listener.onAdImpression(spot, impressionData());
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            listener.onAdDismissed(spot);
        });
    }
}
