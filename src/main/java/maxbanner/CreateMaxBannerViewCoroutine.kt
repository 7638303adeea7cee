/*
 * Builds a MAX banner view for an activity with a fixed configuration. It picks the format by
 * device type and sizes the view's height from the adaptive size. It then applies fixed extra
 * parameters, pre-bid extras and an adaptive flag, attaches a request listener tied to the pool,
 * and stops auto-refresh so loads are only triggered explicitly.
 */
package maxbanner

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import ads.adunit.AdUnit
import app.viewbinding.isTablet
import app.ads.config2.MediatorConfig
import ads.config4.AdUnitConfig
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdProvider

internal suspend fun createMaxBannerView(
    activity: Activity,
    pool: BannerViewPool,
    adUnit: AdUnit,
    settings: AdUnitConfig,
): MaxBannerView {
    val bannerSizeController = pool.bannerSizeController

    val context: Context = activity

    // Tablets use the leaderboard format. Everything else uses the standard banner format and
    // later also gets force_banner.
    val format: MaxAdFormat = if (context.isTablet) {
        MaxAdFormat.LEADER
    } else {
        MaxAdFormat.BANNER
    }

    val adSize = format.getAdaptiveSize(activity)

    val dpHeight: Int = adSize.height

    // The layout height is in pixels, so the dp height is converted. For example, 50 dp at density
    // 2.0 gives 100 px. Width always matches the parent.
    val pxHeight: Int = AppLovinSdkUtils.dpToPx(activity, dpHeight)

    val eventObjectBuilder: MaxAdViewConfiguration.Builder = MaxAdViewConfiguration.builder()

    val adaptivePlacement: Boolean = bannerSizeController.isAdaptiveEnabled(AdProvider.MEDIATOR)

    if (adaptivePlacement) {
        eventObjectBuilder.setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED)
    }

    val configuration: MaxAdViewConfiguration = eventObjectBuilder.build()

    val createdView = MaxBannerView(adUnit, configuration)

    // Set the adaptive height to the ad view
    createdView.layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        pxHeight,
    )

    // All extra parameters are passed as string key and value pairs on the view before any load.
    createdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")

    createdView.setExtraParameter("disable_auto_retries", "true")

    createdView.setExtraParameter("disable_precache", "true")

    if (context.isTablet.not()) {
        createdView.setExtraParameter("force_banner", "true")
    }

    // Only a MediatorConfig contributes pre-bid entries. A null map or any other settings type
    // adds nothing. These entries are applied after the fixed parameters.
    for (entry in (settings as? MediatorConfig)?.preBidBannerConfig.orEmpty().entries) {
        createdView.setExtraParameter(entry.key, entry.value)
    }

    val adaptivePlacement2: Boolean = bannerSizeController.isAdaptiveEnabled(AdProvider.MEDIATOR)

    if (adaptivePlacement2) {
        createdView.setExtraParameter("adaptive_banner", "true")
    }

    val requestListener = BannerRequestListener(pool = pool)
    createdView.setRequestListener(requestListener)

    // With auto-refresh stopped, a new ad arrives only through an explicit loadAd call such as
    // loadAdCoroutine.
    createdView.stopAutoRefresh()

    return createdView
}
