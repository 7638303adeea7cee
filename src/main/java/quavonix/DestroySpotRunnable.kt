/*
 * Main-thread destroy task that checks the shared flag only when it runs, so a spot marked loaded
 * in the meantime is kept.
 */
package quavonix

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

class DestroySpotRunnable(
    private val destroyed: AtomicBoolean,
    private val spot: InneractiveAdSpot
) : Runnable {
    override fun run() {
        if (destroyed.get()) {
            spot.destroy()
        }
    }
}
