/*
 * Extends the icon template with a media view. After the parent binds the shared views, the media
 * view's ConstraintLayout ratio is set from the ad's aspect ratio before the content is attached.
 */
package ads.nativetemplate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.sudoku.android.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.math.roundToInt

class NativeImageTemplate : NativeIconTemplate() {

    override val layoutId: Int
        get() = R.layout.easy_native_banner_image_template

    override fun bind(nativeAd: NativeAd, view: NativeAdView) {
        // Runs first so the icon, headline, body and call-to-action slots are filled before the
        // media slot.
        super.bind(nativeAd, view)

        val mediaView = view.findViewById<MediaView>(R.id.easy_template_media_view)?.apply {
            val mediaContent = nativeAd.mediaContent

            if (mediaContent == null) {
                visibility = View.INVISIBLE
            } else {
                // process ratio
                val ratio = (nativeAd.mediaContent?.aspectRatio ?: 16f / 9f) * 1000f
                // The ratio is scaled by 1000 to keep three decimals in an integer string, e.g.
                // 16/9 gives 1777.78, which rounds to 1778 and yields "1778:1000".
                val rounded = ratio.roundToInt()
                // Requires the media view's parent to be a ConstraintLayout; any other layout
                // params type makes this cast throw.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "$rounded:1000"
                }

                setMediaContent(mediaContent)
                visibility = View.VISIBLE
            }
        }
        view.mediaView = mediaView
    }
}
