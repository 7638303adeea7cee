/*
 * Stores one target and a case number for a deferred call. Run reads both once, casts the target
 * to the type its case expects, then either calls a static method on it or changes one of its
 * fields.
 */
package androidx.window.area;

import com.inmobi.media.cl_2;

/* Runs one of several actions, selected by b, on the stored target. */
public final class g_2 implements Runnable {
    public final int b;
    public final Object c;

    public g_2(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override
    public final void run() {
        int type = this.b;
        Object target = this.c;
        switch (type) {
            case 0:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) target);
                return;
            case 1:
                cl_2.a((cl_2) target);
                return;
            // Each run of this default branch lowers the target's l field by exactly one, so
            // posting the same instance n times lowers it by n.
            default:
                ((io.bidmachine.media3.exoplayer.video.i_2) target).l--;
                return;
        }
    }
}
