/*
 * Passes Pangle banner events to the adapter: a click asks it to move to state 2, and all other
 * events are ignored.
 */
package app.pangle

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener

internal class PangleBannerListener(
    private val owner: PangleBannerAdapter,
) : PAGBannerAdInteractionListener {

    override fun onAdShowed() = Unit

    override fun onAdClicked() {
        owner.tryTransition(2)
    }

    override fun onAdDismissed() = Unit

}
