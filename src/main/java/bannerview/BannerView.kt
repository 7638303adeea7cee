package bannerview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.banner3.AuctionParams
import app.banner3.BannerContainer2
import app.viewbinding.removeFromParent

/**
 * The banner slot on a screen: a frame of [bannerHeight] at [gravity] in the screen's content
 * [container], into which the networks load their banner views. It starts hidden.
 */
class BannerView(
    val container: FrameLayout,
    val bannerHeight: Int,
    val gravity: Int,
    val paddings: AuctionParams,
) : BannerContainer2 {

    val frame = FrameLayout(container.context).apply { visibility = View.GONE }

    var state: BannerState = BannerState.PAUSED
        private set

    override val context: Context get() = container.context
    override val auctionParams: AuctionParams get() = paddings

    init {
        container.addView(frame, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight, gravity))
    }

    fun setState(state: BannerState) {
        this.state = state
    }

    /** A loaded banner's view joins the slot; it stays hidden until its banner is shown. */
    override fun addBannerView(view: View) {
        view.removeFromParent()
        frame.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight))
    }

    override fun removeView(view: View) {
        frame.removeView(view)
    }

    fun show() {
        frame.visibility = View.VISIBLE
    }

    fun hide() {
        frame.visibility = View.GONE
    }

    /** Takes the slot off the screen. */
    fun destroy() {
        frame.removeAllViews()
        frame.removeFromParent()
    }
}
