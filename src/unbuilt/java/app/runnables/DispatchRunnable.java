/*
 * Runnable that runs one of two static calls on its target, chosen by kind. Kind 0 passes the
 * target as the interstitial adapter to that adapter's static b; any other kind passes it to V8.a.
 * The constructor takes target before kind.
 */
package app.runnables;

import com.inmobi.media.V8;
import com.inmobi.media.Y5;
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdapter;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SmaatoInterstitialAdapter.b((SmaatoInterstitialAdapter) this.target);
                return;
            default:
                V8.a((Y5) this.target);
                return;
        }
    }
}
