/*
 * Runnable whose kind decides what happens to its single target. Kind 0 finishes it as an
 * Activity, and 1 passes it as a rewarded ad to the rewarded video adapter's static a. Any other
 * value passes it to a8_2.a.
 */
package app.tasks;

import android.app.Activity;

import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter;
import com.ogury.ad.internal.a8_2;
import com.vungle.ads.RewardedAd;

public final class FinishOrDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FinishOrDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Activity) this.target).finish();
                return;
            case 1:
                VungleRewardedVideoAdapter.a((RewardedAd) this.target);
                return;
            default:
                a8_2.a((a8_2) this.target);
                return;
        }
    }
}
