/*
 * Runnable that defers one of two calls, chosen by kind. Kind 0 calls b on the target with the
 * argument as an ad. Any other kind calls the adapter's static e with the target as a String and
 * the argument as the adapter. The casts fail unless the pair passed in matches kind.
 */
package app.callbacks;

import com.lormetix.adn.a0.a_2;
import com.lormetix.adn.ads.LormeTixAd;
import com.ironsource.adapters.mintegral.MintegralAdapter;

public final class AdCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((a_2) this.target).b((LormeTixAd) this.argument);
                return;
            default:
                MintegralAdapter.e((String) this.target, (MintegralAdapter) this.argument);
                return;
        }
    }
}
