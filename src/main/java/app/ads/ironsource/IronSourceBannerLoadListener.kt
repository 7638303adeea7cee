/*
 * Finishes one IronSource demand-only banner request started by IronSourceBannerProvider.loadAd,
 * resuming its continuation with either a success result holding an IronSourceBannerAd or a mapped
 * error. loadingFlag tracks who owns the SDK banner: while it is true, destroyBanner may tear the
 * banner down. Clearing it on success hands ownership to the banner ad, so later cancellation
 * cleanup does nothing. A load that arrives after the request was cancelled is destroyed at once
 * instead of being used.
 */
package app.ads.ironsource

import ads.banner.BannerBaseBidParams
import app.banner3.AuctionParams
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.networks.IronSourceErrorMapper
import app.ads.banner.BannerImpressionTracker
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class IronSourceBannerLoadListener(
    private val provider: IronSourceBannerProvider,
    private val bidContext: BannerBaseBidParams,
    private val galdaLor: Double,
    private val timeout: Long,
    private val bannerConfig: AuctionParams,
    private val loadingFlag: AtomicBoolean,
    private val layout: ISDemandOnlyBannerLayout,
    private val container: BannerContainer2,
    private val adUnit: String,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
) : BannerListenerBase() {

    /**
     * Invoked when banner ad is loaded successfully.
     */
    override fun onBannerAdLoaded(instanceId: String) {
        // A late load after cancellation still has the flag set to true, so destroyBanner releases
        // both the banner and its ad unit.
        if (!continuation.isActive) {
            IronSourceBannerProvider.destroyBanner(layout, provider, adUnit, loadingFlag)
            return
        }
        provider.loadedUnits.add(instanceId)
        val baseAdInfo = BaseAdInfo(
            adType = provider.placement,
            id = bidContext.impressionId,
            priceValue = galdaLor,
            timeout = timeout,
            createdAt = provider.clock.now(),
            network = provider.provider.adNetwork,
            networkPlacement = instanceId,
        )
        val content = BannerImpressionTracker(
            baseAdInfo,
            bannerConfig,
            true,
            bidContext,
            provider.adsProvider
        )
        // The flag is cleared before the ad is built, so ReleaseBannerAction and destroyBanner no
        // longer touch a banner the ad now owns.
        loadingFlag.set(false)
        val bannerAd = IronSourceBannerAd(
            provider.bidType,
            layout,
            baseAdInfo,
            content,
            adUnit,
            container,
            RemoveAdUnitAction(provider)
        )
        val result = provider.successResult(adUnit, null, galdaLor, bannerAd)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    /**
     * Invoked when banner ad was failed to load.
     */
    override fun onBannerAdLoadFailed(instanceId: String, e: IronSourceError?) {
        // Frees the layout and the ad unit first so the failed unit can be requested again; when e
        // is null, the error code passed on is null.
        IronSourceBannerProvider.destroyBanner(layout, provider, adUnit, loadingFlag)
        val result = provider.errorResult(
            adUnit,
            IronSourceErrorMapper.mapError(e),
            e?.errorCode?.toString()
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
