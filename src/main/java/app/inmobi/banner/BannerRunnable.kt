package app.inmobi.banner

import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runnable that destroys the banner view if the flag is still set
 *
 * @param destroyed - atomic flag to check if views should be killed
 * @param banner - banner view to kill
 */
internal class BannerRunnable(
    private val destroyed: AtomicBoolean,
    private val banner: InMobiBanner,
) : Runnable {

    override fun run() {
        // The flag is checked only when the task runs, so a load clearing it first keeps the
        // banner.
        if (destroyed.get()) {
            banner.destroy()
        }
    }
}
