// Stand-in for the Fyber (DT Exchange) SDK's banner unit (not served to this build): binding a filled unit to a view shows it
// (impression with its data).
package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;

    public InneractiveAdViewEventsListenerWithImpressionData getEventsListener() { return eventsListener; }
    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) { eventsListener = listener; }

    public void bindView(ViewGroup view) {
        if (!ready) return;
        InneractiveAdManager.MAIN.post(() -> {
            InneractiveAdViewEventsListenerWithImpressionData listener = eventsListener;
            if (listener == null) return;
            listener.onAdImpression(spot);
            listener.onAdImpression(spot, impressionData());
        });
    }
}
