/*
 * Runnable that holds a case selector b and two captured values, c and d. run() casts c and d to
 * the types its case expects and hands both to one static helper or listener call. Every b above 3
 * takes the default case.
 */
package androidx.room;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.p2_2;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.gms.ads.AdValue;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2;
import io.bidmachine.media3.common.util.g0_2;
import io.bidmachine.media3.exoplayer.n0;

// Runs one of several bodies, chosen by b, with two captured values c and d.
public final class o implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    @Override
    public final void run() {
        switch (b) {
            case 0:
                TransactionExecutor.a(((Runnable) c), ((TransactionExecutor) d));
                return;
            case 1:
                AppLovinFullscreenActivity.f(((AppLovinFullscreenActivity) c), ((p2_2) d));
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.e(((AudioRendererEventListener.EventDispatcher) c), ((DecoderCounters) d));
                return;
            case 3: {
                // c is a callback whose field a takes the converted AdValue below.
                final c_2.b_2 callback = ((c_2.b_2) c);
                final AdValue value = ((AdValue) d);
                // The AdValue goes through a static converter first, and its result is what the
                // callback receives.
                callback.a.h(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.i_2.b(value));
                return;
            }
            default: {
                // In the default case c must be this audio event dispatcher and d an Exception.
                final io.bidmachine.media3.exoplayer.audio.i_2 eventDispatcher = ((io.bidmachine.media3.exoplayer.audio.i_2) c);
                final Exception exception = ((Exception) d);
                // The listener is reached through field b of the dispatcher. Its outer instance's
                // field s then receives the codec error.
                n0.a_2 rendererListener = eventDispatcher.b;
                int sdkInt = g0_2.a;
                rendererListener.this$0.s.onAudioCodecError(exception);
                return;
            }
        }
    }

    /**
     * Unlike the sibling classes, the constructor takes the case number first. c and d must match
     * the casts of the chosen case, or run() throws ClassCastException.
     */
    public o(int i, Object obj, Object obj2) {
        b = i;
        c = obj;
        d = obj2;
    }
}
