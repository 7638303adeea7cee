/*
 * Holds a target and a case number so that one call can be posted and executed later through
 * Runnable, with the target cast to the case's expected type only inside run.
 */
package androidx.window.area;

import com.ironsource.j6_2;

/* Runs one of several actions, selected by b, on the stored target. */
public final class d implements Runnable {
    public final int b;
    public final Object c;

    public d(Object target, int type) {
        this.b = type;
        this.c = target;
    }

    @Override
    public final void run() {
        // Every selector except 0 and 1 reaches the default branch, which calls c on the h field
        // of the target's this$0 rather than on the target itself.
        switch (this.b) {
            case 0:
                WindowAreaControllerImpl.b((WindowAreaSessionCallback) this.c);
                return;
            case 1:
                j6_2.O((j6_2) this.c);
                return;
            default:
                ((io.bidmachine.media3.exoplayer.video.d.a_2) this.c).this$0.h.c();
                return;
        }
    }
}
