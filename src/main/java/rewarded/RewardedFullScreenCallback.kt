/*
 * Forwards the Google full-screen events of one rewarded ad to its RewardedAdImpl as numbered
 * state transitions.
 */
package rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedFullScreenCallback(
    private val impl: RewardedAdImpl,
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        impl.transition(5)
    }

    override fun onAdDismissedFullScreenContent() {
        impl.transition(7)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // A show failure maps to a different transition depending on whether the ad had already
        // reached its showing state.
        when {
            impl.isShowing() -> impl.transition(4)
            else -> impl.transition(1)
        }
    }

    override fun onAdShowedFullScreenContent() {
        impl.transition(3)
    }
}
