/*
 * Defers one of two view-related calls until run, chosen by kind. Kind 0 passes first, second and
 * third to Ha.a; any other kind treats first as a rendering ad view and calls whatever that view
 * holds in its field k.
 */
package adapters;

import android.view.ViewGroup;

import com.inmobi.media.Ha;
import com.inmobi.media.xi_2;

import io.bidmachine.rendering.ad.view.h_2;
import io.bidmachine.util.g_2;

public final class ViewCallbackRunnable implements Runnable {
    public final int kind;
    public final ViewGroup first;
    public final Object second;
    public final Object third;

    public ViewCallbackRunnable(ViewGroup first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Ha.a((xi_2) this.first, (Ha) this.second, (String) this.third);
                return;
            default:
                h_2 adView = (h_2) this.first;
                io.bidmachine.util.viewabilitytracker.model.a_2 event = (io.bidmachine.util.viewabilitytracker.model.a_2) this.second;
                g_2 tracker = (g_2) this.third;
                // k is read at run time, not at construction, so it reflects the view's state when
                // the task executes; if it is null, the event and tracker are dropped.
                io.bidmachine.rendering.ad.a_2 listener = adView.k;
                if (listener != null) {
                    listener.i(adView, event, tracker);
                    return;
                }
                return;
        }
    }
}
