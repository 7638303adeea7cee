/*
 * Blocks the calling thread for a random number of whole seconds by spinning on the wall clock.
 */
package app.viewbinding;

import java.util.Random;

public final class RandomDelayRunnable implements Runnable {
    public final void run() {
        // Busy-waits for 5 to 29 seconds.
        int seconds = Math.max(new Random().nextInt(30), 5);
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < ((long) seconds) * 1000) {
        }
    }
}
