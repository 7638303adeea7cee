// Stand-in for the BidMachine SDK's rewarded ad (io.bidmachine.rewarded.RewardedAd), not served to this build.
package io.bidmachine.rewarded;

import android.content.Context;
import io.bidmachine.StandInFullscreenAd;
import io.bidmachine.utils.BMError;

public class RewardedAd extends StandInFullscreenAd<RewardedAd> {
    private SimpleRewardedListener listener;

    public RewardedAd(Context context) { }

    public RewardedAd setListener(SimpleRewardedListener listener) { this.listener = listener; return this; }
    public RewardedAd load(RewardedRequest request) { loadWith(request.floors); return this; }
    public void show() { showWith(true); }

    @Override protected RewardedAd self() { return this; }

    @Override
    protected Events<RewardedAd> events() {
        SimpleRewardedListener l = listener;
        return l == null ? null : new Events<RewardedAd>() {
            @Override public void loaded(RewardedAd ad) { l.onAdLoaded(ad); }
            @Override public void failed(RewardedAd ad, BMError error) { l.onAdLoadFailed(ad, error); }
            @Override public void shown(RewardedAd ad) { l.onAdShown(ad); }
            @Override public void impression(RewardedAd ad) { l.onAdImpression(ad); }
            @Override public void showFailed(RewardedAd ad, BMError error) { l.onAdShowFailed(ad, error); }
            @Override public void rewarded(RewardedAd ad) { l.onAdRewarded(ad); }
            @Override public void closed(RewardedAd ad, boolean finished) { l.onAdClosed(ad, finished); }
        };
    }
}
