/*
 * Runnable that forwards c, cast to the matching type, to one of three static helpers. b is fixed
 * at construction, so an instance runs the same case every time.
 */
package androidx.room;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomInterstitial;

// Runs one of several bodies, chosen by b.
public final class m implements Runnable {
    public final int b;
    public final Object c;

    @Override
    public final void run() {
        // Every value other than 0 and 1 falls to the default case.
        switch (b) {
            case 0:
                RoomTrackingLiveData$observer$1.a(((RoomTrackingLiveData) c));
                return;
            case 1:
                AppLovinFullscreenActivity.d(((AppLovinFullscreenActivity) c));
                return;
            default:
                LevelPlayInMobiCustomInterstitial.b(((LevelPlayInMobiCustomInterstitial) c));
                return;
        }
    }

    public m(Object obj, int i) {
        b = i;
        c = obj;
    }
}
