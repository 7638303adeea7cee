/*
 * Builds an anchored adaptive banner size for the current orientation from the screen width. The
 * width is converted from pixels to dp, and the config argument is not used.
 */
package ads.max

import android.content.Context
import app.ads.utils.getScreenWidth
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdConfig
import com.google.android.gms.ads.AdSize

internal class AdaptiveBannerSizeProvider : AdSizeProvider {

    override fun createAdSize(context: Context, config: AdConfig): AdSize {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context,
            AppLovinSdkUtils.pxToDp(context, context.getScreenWidth()),
        )
    }
}
