// Stand-in for the BidMachine SDK's interstitial ad (io.bidmachine.interstitial.InterstitialAd), not served to this build.
package io.bidmachine.interstitial;

import android.content.Context;
import io.bidmachine.StandInFullscreenAd;
import io.bidmachine.utils.BMError;

public class InterstitialAd extends StandInFullscreenAd<InterstitialAd> {
    private SimpleInterstitialListener listener;

    public InterstitialAd(Context context) { }

    public InterstitialAd setListener(SimpleInterstitialListener listener) { this.listener = listener; return this; }
    public InterstitialAd load(InterstitialRequest request) { loadWith(request.floors); return this; }
    public void show() { showWith(false); }

    @Override protected InterstitialAd self() { return this; }

    @Override
    protected Events<InterstitialAd> events() {
        SimpleInterstitialListener l = listener;
        return l == null ? null : new Events<InterstitialAd>() {
            @Override public void loaded(InterstitialAd ad) { l.onAdLoaded(ad); }
            @Override public void failed(InterstitialAd ad, BMError error) { l.onAdLoadFailed(ad, error); }
            @Override public void shown(InterstitialAd ad) { l.onAdShown(ad); }
            @Override public void impression(InterstitialAd ad) { l.onAdImpression(ad); }
            @Override public void showFailed(InterstitialAd ad, BMError error) { l.onAdShowFailed(ad, error); }
            @Override public void rewarded(InterstitialAd ad) { }
            @Override public void closed(InterstitialAd ad, boolean finished) { l.onAdClosed(ad, finished); }
        };
    }
}
