/*
 * Fills a NativeAdView from a NativeAd for the icon-style template, whose layout is named by
 * layoutId. bind looks up each template child by id, fills it, and registers it in the matching
 * NativeAdView slot. Subclasses override layoutId and extend bind, and must call super so these
 * slots get filled.
 */
package ads.nativetemplate

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.widget.TextViewCompat
import com.lorrafen.sudoku.android.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

open class NativeIconTemplate {

    open val layoutId: Int
        get() = R.layout.easy_native_banner_icon_template

    @CallSuper
    open fun bind(nativeAd: NativeAd, view: NativeAdView) {
        val context = view.context
        val resources = context.resources

        // INVISIBLE rather than GONE keeps the icon's space in the layout when the ad has no icon.
        val iconView = view.findViewById<ImageView>(R.id.easy_template_icon)?.apply {
            val icon = nativeAd.icon

            if (icon == null) {
                visibility = View.INVISIBLE
            } else {
                setImageDrawable(icon.drawable)
                visibility = View.VISIBLE
            }
        }
        // If the layout lacks this id, findViewById yields null and the slot is set to null, so
        // every registration tolerates a missing child.
        view.iconView = iconView

        val titleView = view.findViewById<TextView>(R.id.easy_template_primary)?.apply {
            text = nativeAd.headline
        }
        view.headlineView = titleView

        val bodyView = view.findViewById<TextView>(R.id.easy_template_body)?.apply {
            text = nativeAd.body
        }
        view.bodyView = bodyView

        // Text auto-sizes uniformly from the min dimen up to the normal text size in 1 px steps,
        // so long call-to-action text shrinks instead of clipping.
        val ctaView = view.findViewById<Button>(R.id.easy_template_cta)?.apply {
            text = nativeAd.callToAction

            // calculate auto size
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_minTextSize),
                resources.getDimensionPixelSize(R.dimen.easy_template_cta_textSize),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
        }
        view.callToActionView = ctaView
    }
}
