/*
 * Cancellation handler for the spot request coroutine. It ignores the cause and calls
 * destroySpotSafely, which destroys the spot only while the flag is true.
 */
package quavonix

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

/**
 * On spot request cancel detonate this spot
 */
internal class SpotDestroyer(
    private val manager: MiterixBannerLoader,
    private val destroyed: AtomicBoolean,
    private val spot: InneractiveAdSpot
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        MiterixBannerLoader.destroySpotSafely(manager, destroyed, spot)
    }

}
