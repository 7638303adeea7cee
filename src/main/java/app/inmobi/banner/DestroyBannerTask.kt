package app.inmobi.banner

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Helper class for the inmobi banner to destroy [InMobiBannerAd]
 * on main thread
 */
internal class DestroyBannerTask(
    private val destroyed: AtomicBoolean,
    private val bannerAd: InMobiBannerAd,
) : Runnable {
    override fun run() {
        // The flag is rechecked on the main thread, since a load may succeed before this runs.
        if (destroyed.get()) {
            bannerAd.destroy()
        }
    }
}
