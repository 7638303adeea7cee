/*
 * Wraps the static call F5.N() as a Runnable that executes it on each run.
 */
package adapters;

import com.inmobi.media.F5;

public final class CacheRefreshRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        F5.N();
    }
}
