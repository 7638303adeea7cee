/*
 * Runs when the load coroutine is cancelled: if no successful load has cleared the cancelled flag
 * and an ad was stored, it detaches that ad's interaction listener.
 */
package ads.pangle

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class PangleRewardedCancelHandler(
    loader: PangleRewardedLoader,
    private val cancelled: AtomicBoolean,
    private val adHolder: Ref.ObjectRef<PAGRewardedAd?>,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val ad = adHolder.element
        if (cancelled.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
    }
}
