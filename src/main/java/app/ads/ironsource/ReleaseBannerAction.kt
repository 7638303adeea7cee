/*
 * Cancellation handler that loadAd registers on its continuation. Whatever the cause, it calls
 * destroyBanner, which frees the banner and ad unit only if loading has not yet succeeded.
 */
package app.ads.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Clear resources if request is canceled.
 */
internal class ReleaseBannerAction(private val layout: ISDemandOnlyBannerLayout,
                          private val provider: IronSourceBannerProvider,
                          private val adUnit: String,
                          private val loadingFlag: AtomicBoolean
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        IronSourceBannerProvider.destroyBanner(layout, provider, adUnit, loadingFlag)
    }
}
