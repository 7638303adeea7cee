/*
 * Defers one of three calls until run, picked by kind, with first as the target and second as its
 * argument. Kind 0 calls xa_2.a with ad meta info, kind 1 calls c on an a_2 with a Pair, and any
 * other kind calls MRAIDNativeFeatureProvider.a with a String.
 */
package adapters;

import android.util.Pair;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.xa_2;
import com.smaato.sdk.ng.mraid.nativefeature.MRAIDNativeFeatureProvider;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                xa_2.a((xa_2) this.first, (AdMetaInfo) this.second);
                return;
            case 1:
                ((com.lormetix.adn.j.z_2.a_2) this.first).c((Pair) this.second);
                return;
            default:
                MRAIDNativeFeatureProvider.a((MRAIDNativeFeatureProvider) this.first, (String) this.second);
                return;
        }
    }
}
