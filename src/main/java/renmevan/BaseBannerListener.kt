/*
 * Gives every PNAdView.Listener event an empty body, so subclasses override only the banner events
 * they handle.
 */
package renmevan

import net.pubnative.lite.sdk.views.PNAdView
import org.jetbrains.annotations.Nullable

abstract class BaseBannerListener : PNAdView.Listener {
    override fun onAdClick() {
    }

    override fun onAdImpression() {
    }

    override fun onAdLoadFailed(@Nullable throwable: Throwable?) {
    }

    override fun onAdLoaded() {
    }
}
