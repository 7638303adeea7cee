/*
 * Runs when the banner load coroutine is cancelled. If the load listener has already stored an
 * InMobiBannerAd in the shared holder, that ad is destroyed; otherwise the raw InMobiBanner is
 * destroyed through the loader's destroyBanner.
 */
package app.inmobi.banner

import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Cancellation handler that destroys the loaded [InMobiBannerAd]
 * or, if none was loaded yet, the pending [InMobiBanner].
 */
internal class CancellationHandler(
    private val holder: Ref.ObjectRef<InMobiBannerAd?>,
    private val loader: InMobiBannerLoader,
    private val destroyed: AtomicBoolean,
    private val banner: InMobiBanner,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val ad = holder.element
        if (ad != null) {
            if (isMainThread()) {
                if (destroyed.get()) {
                    ad.destroy()
                }
            } else {
                // Off the main thread the destroy is posted, and the shared flag is checked when
                // the task runs rather than now.
                Handler(Looper.getMainLooper()).post(DestroyBannerTask(destroyed, ad))
            }
        } else {
            InMobiBannerLoader.destroyBanner(loader, destroyed, banner)
        }
    }
}
