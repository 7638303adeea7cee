/*
 * Supplies empty DTBAdBannerListener callbacks, so subclasses override only load, failure, click
 * and open; impression, close and left-application are final and always stay no-ops.
 */
package ads.amazon2

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

abstract class AbstractAmazonBannerListener : DTBAdBannerListener {

    final override fun onImpressionFired(view: View?) {
    }

    override fun onAdFailed(view: View?) {

    }

    override fun onAdLoaded(view: View?) {

    }

    final override fun onAdClosed(view: View?) {
    }

    override fun onAdClicked(view: View?) {
    }

    override fun onAdOpen(view: View?) {
    }

    final override fun onAdLeftApplication(view: View?) {
    }
}
