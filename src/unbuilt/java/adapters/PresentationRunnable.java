/*
 * Wraps the static call F5.P() as a Runnable that executes it on each run.
 */
package adapters;

import com.inmobi.media.F5;

public final class PresentationRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        F5.P();
    }
}
