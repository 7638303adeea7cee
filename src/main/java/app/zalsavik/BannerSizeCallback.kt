/*
 * Picks the LevelPlay banner size for a view's context, builds one LevelPlayBannerAdView for the
 * manager's ad unit and hands it to the view-ready callback. Tablets get an adaptive 728-wide
 * size, other devices get an adaptive size only when the mediator allows it, and standard BANNER
 * otherwise.
 */
package app.zalsavik

import android.app.Activity
import android.content.res.Resources
import android.view.View
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.lorrafen.ads.AdConfig2
import app.viewbinding.isTablet
import banner.BannerType
import java.util.logging.Level

internal class BannerSizeCallback(
    private val manager: MelveLixBannerMediatorManager,
    private val viewFactory: BannerViewReadyCallback,
    private val activity: Activity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val sizeProvider = manager.sizeProvider

        // Default when the device is not a tablet and adaptive sizing is off, or when any step
        // below fails.
        var size = LevelPlayAdSize.BANNER
        if (view.context.isTablet) {
            // If the SDK cannot build an adaptive size and returns null, a fixed 728x90 custom
            // size is used instead.
            size = LevelPlayAdSize.createAdaptiveAdSize(view.context, 728)
                ?: LevelPlayAdSize.createCustomSize(728, 90)
        } else if (sizeProvider.isAdaptiveEnabled(AdConfig2.MEDIATOR)) {
            // dp size in PX terms
            val physicalSize = sizeProvider.size
            try {
                // convert back to dp size for Melvelix request
                val dp = physicalSize.width / Resources.getSystem().displayMetrics.density
                size = LevelPlayAdSize.createAdaptiveAdSize(view.context, dp.toInt())
                    ?: LevelPlayAdSize.BANNER
            } catch (e: Throwable) {
                size = LevelPlayAdSize.BANNER
            }
        }

        BannerType.easyBanner.log(Level.FINE) {
            "[MelveLixBannerMediatorManager] LP banner size $size"
        }

        val config = LevelPlayBannerAdView.Config.Builder()
            .setAdSize(size)
            .build()

        // The view is created synchronously and handed straight to the view-ready callback, which
        // stores it in the manager.
        LevelPlayBannerAdView(
            activity,
            manager.config.config.bannerConfig.adUnitId,
            config
        ).also {
            viewFactory.invoke(it)
        }
    }
}
