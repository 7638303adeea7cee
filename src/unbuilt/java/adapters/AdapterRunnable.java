/*
 * Defers one of two static calls until run, picking the call by the kind that each constructor
 * fixes. The three fields hold that call's arguments, and their types depend on kind, so run casts
 * them back before the call.
 */
package adapters;

import com.inmobi.media.Ha;
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdListener;
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdapter;

public final class AdapterRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final String text;
    public final Object second;

    /**
     * Fixes kind 0: first is the Ha owner and second a String, both passed with text to Ha.f.
     */
    public AdapterRunnable(Ha first, String text, String second) {
        this.kind = 0;
        this.first = first;
        this.text = text;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Ha owner = (Ha) this.first;
                String value = (String) this.second;
                Ha.f(owner, this.text, value);
                return;
            default:
                APSInterstitialAdapter.b((APSInterstitialAdListener) this.first, (APSInterstitialAdapter) this.second, this.text);
                return;
        }
    }

    /**
     * Fixes kind 1; run then passes the listener, the adapter and text, in that order, to
     * APSInterstitialAdapter.b.
     */
    public AdapterRunnable(APSInterstitialAdListener first, APSInterstitialAdapter second, String text) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.text = text;
    }
}
