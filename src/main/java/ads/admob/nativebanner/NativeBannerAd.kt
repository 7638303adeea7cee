/*
 * Wraps a loaded native ad as a banner. The constructor picks a layout renderer from the template
 * and hooks the shared listener, so SDK clicks and impressions reach tryTransition. show() must
 * pass tryTransition(1) before it inflates and binds the ad into a NativeAdView, sizes it and adds
 * it to the container. destroy() detaches that view, releases the ad and unhooks the listener.
 * createBannerView returns the view built by show, so it is null before show and after destroy.
 */
package ads.admob.nativebanner

import ads.nativetemplate.NativeIconTemplate
import ads.nativetemplate.NativeImageTemplate
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ads.banner.BannerEventListener
import app.ads.config.BidType
import app.banner3.AbstractBanner
import app.banner3.BannerContainer
import app.impression.BaseAdInfo
import app.viewbinding.ViewUtils
import com.lorrafen.sudoku.android.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeBannerAd(
    override val adType: BidType,
    template: NativeBannerTemplate,
    adInfo: BaseAdInfo,
    impressionTracker: BannerEventListener,
    private val container: BannerContainer,
    private var nativeAd: NativeAd?,
    private val listener: DelegatingAdListener,
    private val regularWidth: Boolean,
) : AbstractBanner(adInfo, impressionTracker) {

    private var adView: NativeAdView? = null
    /**
     * Small uses NativeIconTemplate and Large uses NativeImageTemplate; the declared type means
     * both share the same layoutId and bind calls.
     */
    private val renderer: NativeIconTemplate = when (template) {
        NativeBannerTemplate.Small -> NativeIconTemplate()
        NativeBannerTemplate.Large -> NativeImageTemplate()
    }

    init {
        // The listener gets a bridge back to this banner; destroy clears it so later SDK callbacks
        // no longer reach this instance.
        listener.listener = AdListenerBridge(this)
    }

    override fun createBannerView(): View? = adView

    override fun destroy() {
        adView?.let {
            it.isVisible = false
            ViewUtils.removeFromParent(it)
        }
        adView = null
        nativeAd?.destroy()
        nativeAd = null
        listener.listener = null
        super.destroy()
    }

    override fun show(): Boolean {
        // If the transition to 1 is refused, nothing is inflated and show reports false.
        if (!tryTransition(1)) return false

        val ad = nativeAd

        // When nativeAd is null, as after destroy, no view is built and show returns false.
        val view = if (ad != null) {
            val adLayout = LayoutInflater.from(container.context)
                .inflate(renderer.layoutId, null) as NativeAdView
            renderer.bind(ad, adLayout)
            adLayout.setNativeAd(ad)
            adLayout
        } else null

        if (view != null) {
            adView = view
            val res = view.context.resources
            // Width is MATCH_PARENT when regularWidth is true and otherwise a fixed dimension
            // resource; height always fills the container.
            val canvasLayout = FrameLayout.LayoutParams(
                if (regularWidth) {
                    FrameLayout.LayoutParams.MATCH_PARENT
                } else {
                    res.getDimensionPixelSize(R.dimen.easy_template_banner_width_regular)
                },
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            view.layoutParams = canvasLayout
            container.addBannerView(view)
            view.isVisible = true
            return true
        }

        return false
    }
}
