/*
 * Forwards load, failure, click and open callbacks to a replaceable delegate and ignores close,
 * left-application and impression. Setting delegate to null detaches the receiver, after which
 * every forwarded callback is dropped.
 */
package ads.amazon2

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

class AmazonBannerListenerProxy() : DTBAdBannerListener {

    var delegate: AbstractAmazonBannerListener? = null

    override fun onAdLoaded(view: View?) {
        delegate?.onAdLoaded(view)
    }

    override fun onAdFailed(view: View?) {
        delegate?.onAdFailed(view)
    }
    override fun onAdClicked(view: View?) {
        delegate?.onAdClicked(view)
    }

    override fun onAdOpen(view: View?) {
        delegate?.onAdOpen(view)
    }

    override fun onAdClosed(view: View?) {
    }

    override fun onAdLeftApplication(view: View?) {
    }

    override fun onImpressionFired(view: View?) {

    }
}
