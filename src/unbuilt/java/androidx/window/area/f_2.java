/*
 * Stores two arguments and a case number so a two-argument call can run later as a Runnable.
 * Unlike the single-target runnables here, the case number comes first in the constructor.
 */
package androidx.window.area;

import android.media.metrics.PlaybackMetrics;

import com.lormetix.adn.audio.session.e_2;
import com.inmobi.media.cl_2;
import com.ironsource.kb_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.util.Map;

/* Runs one of several actions, selected by b, on the two stored arguments. */
public final class f_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public f_2(int type, Object first, Object second) {
        this.b = type;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        // Fields are copied to locals once, so each branch reads the same pair of values.
        int type = this.b;
        Object second = this.d;
        Object first = this.c;
        // Cases 0 to 2 pass both arguments to static methods. Any other value, including 3 and
        // negatives, falls to the default branch. There the first argument is the receiver of an
        // instance call, and the second is its only parameter.
        switch (type) {
            case 0:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.a((WindowAreaControllerImpl.RearDisplaySessionConsumer) first, (RearDisplaySessionImpl) second);
                return;
            case 1:
                kb_2.h((kb_2) first, (LevelPlayAdInfo) second);
                return;
            case 2:
                cl_2.a((cl_2) first, (Map) second);
                return;
            default:
                ((e_2) first).a((PlaybackMetrics) second);
                return;
        }
    }
}
