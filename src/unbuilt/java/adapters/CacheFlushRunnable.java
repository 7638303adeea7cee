/*
 * Wraps the static call F5.F() as a Runnable that executes it on each run.
 */
package adapters;

import com.inmobi.media.F5;

public final class CacheFlushRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        F5.F();
    }
}
