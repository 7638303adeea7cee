/*
 * Wraps a single deferred call as a Runnable: the constructor records a target and a case number,
 * and run later casts the target to the type that case needs.
 */
package androidx.window.area;

import com.ironsource.j6_2;

/* Runs one of several actions, selected by b, on the stored target. */
public final class c_2 implements Runnable {
    public final int b;
    public final Object c;

    public c_2(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override
    public final void run() {
        // The target's type is checked only here, so a target that doesn't match its case throws
        // ClassCastException when run executes, not at construction.
        switch (this.b) {
            case 0:
                WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback) this.c);
                return;
            case 1:
                j6_2.K((j6_2) this.c);
                return;
            default:
                ((io.bidmachine.media3.exoplayer.video.d.a_2) this.c).this$0.h.b();
                return;
        }
    }
}
