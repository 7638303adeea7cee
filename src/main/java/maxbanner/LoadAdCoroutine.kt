/*
 * Starts one load on the banner view. The result arrives through the listener set on it.
 */
package maxbanner

internal fun loadAdCoroutine(bannerView: MaxBannerView) {
    bannerView.loadAd()
}
