/*
 * Runs when the load coroutine is cancelled. If the shared isLoading flag is still true and
 * adHolder already holds an ad, it clears that ad's interaction listener.
 */
package ads.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal class LoadCancelHandler(
    private val loader: PangleInterstitialLoader,
    private val isLoading: AtomicBoolean,
    private val adHolder: Ref.ObjectRef<PAGInterstitialAd>
) :
    Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        val ad = adHolder.element
        if (isLoading.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
    }
}
