/*
 * When called with an optional Throwable, which it ignores, it cancels job and then runs the
 * loader's view cleanup. It reads viewRef at that moment, so it also reaches a view created after
 * it was registered.
 */
package ads.amazon2

import com.amazon.device.ads.DTBAdView
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class ViewCleanupCallback(
    private val job: Job,
    private val owner: AmazonBannerLoader,
    private val loaded: AtomicBoolean,
    private val viewRef: Ref.ObjectRef<DTBAdView?>,
    private val listener: AmazonBannerListenerProxy
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        job.cancel(null)
        AmazonBannerLoader.cleanupView(owner, loaded, viewRef.element, listener)
    }
}
