/*
 * Each time it is invoked, calls sy.i_2.a_2.a_3.d with t2.a() and b1_2.a, then combines that
 * result through plus with the interstitial's contextElement value cast to g0_2.
 */
package app.interstitial;

import com.lorrafen.ads.controller.interstitial.InterstitialImpl;

import dz.Function0;

import app.coroutines4.b1_2;
import app.coroutines4.g0_2;
import app.coroutines4.t2;

public final class InterstitialScopeProvider implements Function0 {
    public final InterstitialImpl interstitial;

    public InterstitialScopeProvider(InterstitialImpl interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final Object invoke() {
        return sy.i_2.a_2.a_3.d(t2.a(), b1_2.a).plus((g0_2) this.interstitial.contextElement.getValue());
    }
}
