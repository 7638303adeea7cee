/*
 * Size provider that also reports per-provider adaptive flags and the current banner size.
 */
package app.banner

import ads.max.AdSizeProvider
import com.lorrafen.ads.AdConfig

interface BannerSizing : AdSizeProvider {
    fun isAdaptiveEnabled(config: AdConfig): Boolean
    val size: EasyBannerSize
}
