/*
 * Implements a native ad by handing loading and prepared assets to a NativeAdLoader, then turning
 * clicks and impressions into opened links and tracking calls. Click handling and the lazily built
 * tracker both read the loader's parsed response. Until that response exists, clicks and
 * impressions do nothing and handleAssetClick returns false.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import android.app.Activity

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

import kotlin.time.Duration

internal class NativeAdImpl(
    activity: Activity,
    adm: String,
    scope: CoroutineScope,
    private val externalLinkHandler: ExternalLinkHandler,
    impressionTrackingUrlTransformer: (String) -> String,
) : NativeAd {

    /**
     * The loader owns the parsed response and the loaded state; every other member reads them from
     * it rather than keeping its own copy.
     */
    private val adLoader = NativeAdLoader(activity, adm, scope)

    override val preparedAssets: PreparedNativeAssets? by adLoader::preparedNativeAssets

    /**
     * True only once a parsed response carries a privacy URL; false before loading finishes.
     */
    override val privacyButtonRequired: Boolean
        get() = adLoader.nativeOrtbResponse?.privacyUrl != null

    override fun load(timeout: Duration, listener: AdLoad.Listener?) {
        adLoader.load(timeout, listener)
    }

    override val isLoaded: StateFlow<Boolean> by adLoader::isLoaded

    override fun handleAssetClick(assetId: Int?): Boolean {
        // Prefer the clicked asset's own link, otherwise fall back to the ad-level link.
        val link = assetId?.let { preparedAssets?.allNonFailedAssets?.get(it)?.originAsset?.link }
            ?: adLoader.nativeOrtbResponse?.link
        // Returns true when a link was opened, and false when neither the asset nor the response
        // has a link.
        if (link != null) {
            externalLinkHandler(link.url)
            getTracker()?.trackLink(link)
            return true
        }
        return false
    }

    override fun handlePrivacyClick() {
        val link = adLoader.nativeOrtbResponse?.privacyUrl
        if (link != null) {
            externalLinkHandler(link)
        }
    }

    private var tracker: NativeAdTracker? = null
    private val impressionTrackingUrlTransformer = impressionTrackingUrlTransformer

    override fun trackImpression() {
        getTracker()?.trackImpressions()
    }

    /**
     * Builds the tracker on first use from the parsed response and caches it. While there is no
     * response it returns null, so a later call tries again.
     */
    private fun getTracker(): NativeAdTracker? {
        if (tracker == null) {
            val nativeOrtbResponse = adLoader.nativeOrtbResponse ?: return null
            tracker = NativeAdTracker(
                impressionTrackerUrls = nativeOrtbResponse.impressionTrackerUrls,
                eventTrackingData = nativeOrtbResponse.eventTrackers,
                impressionTrackingUrlTransformer = impressionTrackingUrlTransformer
            )
        }
        return tracker
    }
}
