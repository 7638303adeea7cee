/*
 * Works out banner sizes for Google ad requests and for the app's own banner slot, caching one
 * computed pixel size that both paths read. Construction registers the instance as the ad-size
 * provider, and the pre-bid and post-bid config flags decide which providers and networks get
 * adaptive sizing. calculateHeight must run before size or createAdSize can use the cached
 * adaptive dimensions; until then they fall back to resource dimensions or the screen width.
 */
package app.banner

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import ads.config.BannerConfigImpl
import ads.max.AdNetworkPolicy
import app.ads.utils.dpToPx
import app.ads.utils.getScreenWidth
import app.viewbinding.isTablet
import banner.BannerType.Companion.easyBanner
import com.lorrafen.ads.AdConfig
import com.lorrafen.ads.AdProvider.AMAZON
import com.lorrafen.ads.AdProvider.CONTEXT
import com.lorrafen.ads.AdProvider.FIRST_PARTY
import com.lorrafen.ads.AdProvider.MAX_MULTI
import com.lorrafen.ads.AdProvider.MEDIATOR
import com.lorrafen.ads.AdProvider.POSTBID
import com.lorrafen.ads.AdProvider.PREBID
import com.lorrafen.ads.AdNetwork
import com.lorrafen.sudoku.android.R
import com.google.android.gms.ads.AdSize
import kotlin.math.roundToInt

internal class BannerHeightController(adsConfig: BannerConfigImpl, private val resources: Resources, private val config: BannerConfig) : BannerSizing {

    /**
     * Filled by the first calculateHeight call and never cleared, so later calls return the first
     * result even if maxHeight or orientation change.
     */
    private var adaptiveSize: EasyBannerSize? = null

    /**
     * Always false, so FIRST_PARTY configs never get adaptive sizing and extension networks rely
     * on postBidEnabled alone.
     */
    internal val fixedEnabled = adsConfig.preBidConfig.let { false }
    internal val preBidEnabled = adsConfig.mediatorConfig.isEnabled
    internal val postBidEnabled = adsConfig.postBidConfig.isEnabled
    private val adaptiveEnabled = preBidEnabled || postBidEnabled
    internal val extensionNetworks: Set<AdNetwork> = setOf(
        AdNetwork.AdMobPreBid,
        AdNetwork.AdMobPostBid,
        AdNetwork.GoogleAdManagerPreBid,
        AdNetwork.GoogleAdManagerPostBid,
    )
    internal val baseNetworks: Set<AdNetwork> = setOf(
        AdNetwork.AdMob,
        AdNetwork.GoogleAdManager,
    )

    init {
        // Registers this instance as the AdNetworkPolicy size provider as soon as it is built.
        AdNetworkPolicy.adSizeProvider = this
    }

    override fun isAdaptiveEnabled(config: AdConfig): Boolean {
        return when (config) {
            MEDIATOR,
            MAX_MULTI,
            AMAZON,
            -> preBidEnabled

            FIRST_PARTY,
            -> fixedEnabled

            PREBID,
            POSTBID,
            CONTEXT,
            -> postBidEnabled
        }
    }

    override fun createAdSize(
        context: Context,
        adConfig: AdConfig,
    ): AdSize {
        val size = when {
            // Tablets get a leaderboard no matter which flags are on.
            context.isTablet -> AdSize.LEADERBOARD
            isAdaptiveEnabled(adConfig) -> {
                // Holds the cached adaptive width in pixels, or the screen width if nothing is
                // cached; e.g. 1080 px at density 2.75 gives 392 dp after toInt.
                val maxHeight = adaptiveSize?.width ?: resources.displayMetrics.widthPixels
                val adSizeDp = maxHeight / Resources.getSystem().displayMetrics.density
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    config.context,
                    adSizeDp.toInt()
                )
            }

            else -> AdSize.BANNER
        }
        easyBanner.d { "[BannerHeightController] Google adaptive size calculated: $size" }
        return size
    }

    override val size: EasyBannerSize
        get() {
            val adaptiveSize = adaptiveSize
            // MEDIATOR maps to preBidEnabled, so the cached size is used only when that flag is on
            // and calculateHeight has run.
            return if (isAdaptiveEnabled(MEDIATOR) && adaptiveSize != null) {
                adaptiveSize
            } else {
                with(resources) {
                    EasyBannerSize(
                        width = getDimensionPixelSize(R.dimen.easy_banner_width),
                        height = getDimensionPixelSize(R.dimen.easy_banner_height),
                        adaptiveType = AdaptiveType.STANDARD,
                    )
                }
            }
        }

    /**
     * Returns the banner height in pixels, computing and caching a size on the first call only;
     * maxHeight caps the adaptive height when given.
     */
    fun calculateHeight(context: ContextWrapper, maxHeight: Int?): Int {
        val adaptiveSize = adaptiveSize

        return if (adaptiveSize != null) {
            adaptiveSize.height
        } else {
            // Screen width in pixels is turned into dp for the Google adaptive size lookup, whose
            // dp results are converted back to pixels below.
            val screenWidth = context.getScreenWidth() / Resources.getSystem().displayMetrics.density
            val adaptiveBannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                config.context,
                screenWidth.toInt()
            )

            val rawAdaptiveHeight = dpToPx(adaptiveBannerSize.height)
            val adaptiveWidth = dpToPx(adaptiveBannerSize.width)

            val newAdaptiveSize = when {
                // With adaptive sizing off, the standard resource size is cached anyway.
                !adaptiveEnabled -> {
                    with(resources) {
                        EasyBannerSize(
                            width = getDimensionPixelSize(R.dimen.easy_banner_width),
                            height = getDimensionPixelSize(R.dimen.easy_banner_height),
                            adaptiveType = AdaptiveType.STANDARD,
                        )
                    }
                }

                // A cap at or below the standard height falls back to the standard size; a larger
                // cap shrinks the width proportionally, e.g. 1080x150 px capped at 120 gives
                // 864x120.
                maxHeight != null && maxHeight < rawAdaptiveHeight -> {
                    if (maxHeight <= resources.getDimensionPixelSize(R.dimen.easy_banner_height)) {
                        with(resources) {
                            EasyBannerSize(
                                width = getDimensionPixelSize(R.dimen.easy_banner_width),
                                height = getDimensionPixelSize(R.dimen.easy_banner_height),
                                adaptiveType = AdaptiveType.STANDARD,
                            )
                        }
                    } else {
                        // Scale the width so the capped height keeps the adaptive aspect ratio
                        val customAdaptiveWidth = (maxHeight * (adaptiveWidth / rawAdaptiveHeight.toDouble())).roundToInt()
                        EasyBannerSize(
                            width = customAdaptiveWidth,
                            height = maxHeight,
                            adaptiveType = AdaptiveType.CUSTOM_ADAPTIVE,
                        )
                    }
                }

                else -> {
                    // No cap, or a cap at least the adaptive height, keeps the full adaptive size.
                    EasyBannerSize(
                        width = adaptiveWidth,
                        height = rawAdaptiveHeight,
                        adaptiveType = AdaptiveType.ADAPTIVE,
                    )
                }
            }

            // Cached before returning, so size and createAdSize switch from fallback values to
            // this result.
            this.adaptiveSize = newAdaptiveSize
            easyBanner.d { "[BannerHeightController] adaptive height calculated(maxHeight=$maxHeight, adaptiveEnabled=$adaptiveEnabled): ${newAdaptiveSize.width}x${newAdaptiveSize.height}; rawAdaptiveHeight = ${rawAdaptiveHeight}px" }
            newAdaptiveSize.height
        }
    }
}
