/*
 * Wraps a loaded Miterix ad spot as a banner. The loader hands over a spot and an empty
 * FrameLayout. show() adds that view to the container, installs the event listener and binds the
 * ad into it. destroy() releases the spot and detaches the view. Clicks and impressions are passed
 * to the AbstractBanner base through tryTransition.
 */
package quavonix

import android.view.View
import android.widget.FrameLayout
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.ads.config.BidType
import app.ads.banner.BannerImpressionTracker
import app.viewbinding.removeFromParent
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class MiterixBannerAdImpl(
    override val adType: BidType,
    private val container: BannerContainer,
    bannerView: FrameLayout,
    private val adSpot: InneractiveAdSpot,
    baseAdInfo: BaseAdInfo,
    impressionTracker: BannerImpressionTracker
) : AbstractBanner(baseAdInfo, impressionTracker) {

    /**
     * Nullable so destroy can drop the reference. After destroy, show returns false and
     * createBannerView returns null.
     */
    private var bannerView: FrameLayout? = bannerView

    /**
     * The spot is destroyed first, then the view is hidden, detached and forgotten, and only then
     * does the base class clean up. The view cannot be shown again.
     */
    override fun destroy() {
        adSpot.destroy()
        bannerView?.visibility = View.GONE
        bannerView?.removeFromParent()
        bannerView = null
        super.destroy()
    }

    override fun createBannerView(): View? {
        return bannerView
    }

    override fun show(): Boolean {
        val view = bannerView ?: return false

        // The view is added to the container only after the base class allows showing.
        if (!canShow()) {
            return false
        }

        container.addBannerView(view)
        // The loader always adds an InneractiveAdViewUnitController to the spot before requesting.
        // A different controller type would make this cast throw ClassCastException.
        val controller = adSpot.selectedUnitController as InneractiveAdViewUnitController

        controller.eventsListener = object : InneractiveAdViewEventsListenerWithImpressionData {
            override fun onAdExpanded(miterixAdSpot: InneractiveAdSpot?) {
                //no-op
            }

            override fun onAdResized(miterixAdSpot: InneractiveAdSpot?) {
                //no-op
            }

            override fun onAdCollapsed(miterixAdSpot: InneractiveAdSpot?) {
                //no-op
            }

            override fun onAdClicked(miterixAdSpot: InneractiveAdSpot) {
                logger.info("[MiterixBanner] onAdClicked")
                tryTransition(2)
            }

            override fun onAdWillOpenExternalApp(miterixAdSpot: InneractiveAdSpot?) {
                //no-op
            }

            override fun onAdEnteredErrorState(
                miterixAdSpot: InneractiveAdSpot?,
                adDisplayError: InneractiveUnitController.AdDisplayError?
            ) {
                //no-op
            }

            override fun onAdWillCloseInternalBrowser(miterixAdSpot: InneractiveAdSpot?) {
                //no-op
            }

            override fun onAdImpression(miterixAdSpot: InneractiveAdSpot) {
                //no-op
            }

            // Only this overload does any work; the data-less onAdImpression above is a no-op.
            // Demand source and creative ID go into the impression extras under "ad_source" and
            // "creativeId". A null field leaves its key unset.
            override fun onAdImpression(
                miterixAdSpot: InneractiveAdSpot?,
                data: ImpressionData?
            ) {
                logger.info("[MiterixBanner] onAdImpression")
                data?.demandSource?.let {
                    impressionData.extras.putString("ad_source", it)
                }
                data?.creativeId?.let {
                    impressionData.extras.putString("creativeId", it)
                }
                tryTransition(1)
            }
        }

        // The listener is set before bindView, so events raised during binding reach it. The view
        // becomes visible only after binding succeeds.
        controller.bindView(view)
        view.visibility = View.VISIBLE
        return true
    }
}
